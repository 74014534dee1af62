package unnamed;

import android.media.MediaPlayer;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;

/** Goes to the start of the picked range once the music is ready. */
public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    private final DetailVideoActivity act;

    public MediaPreparedListener(DetailVideoActivity act) {
        this.act = act;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.seekTo((int) (act.startTime * 1000));
    }
}
