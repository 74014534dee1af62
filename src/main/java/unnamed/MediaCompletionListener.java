package unnamed;

import android.media.MediaPlayer;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;

/** When the track ends inside the range, goes back to the range's start. */
public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    private final DetailVideoActivity act;

    public MediaCompletionListener(DetailVideoActivity act) {
        this.act = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo((int) (act.startTime * 1000));
    }
}
