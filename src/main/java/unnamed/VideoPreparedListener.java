package unnamed;

import android.media.MediaPlayer;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;

/** Loops the preview and keeps the video's length, in seconds, as the slice to repeat. */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final DetailVideoActivity act;

    public VideoPreparedListener(DetailVideoActivity act) {
        this.act = act;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        act.sliceDuration = mp.getDuration() / 1000;
    }
}
