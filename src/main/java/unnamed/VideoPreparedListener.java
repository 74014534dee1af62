package unnamed;

import android.media.MediaPlayer;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;

/**
 * Loops the preview and keeps the video's length, in seconds rounded up, as the slice to repeat;
 * a video under a second still counts as one.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final DetailVideoActivity act;

    public VideoPreparedListener(DetailVideoActivity act) {
        this.act = act;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        act.sliceDuration = (mp.getDuration() + 999) / 1000;
    }
}
