package unnamed;

import android.media.MediaPlayer;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;

/** Starts the music once it stands at the range and starts checking for the range's end. */
public class MediaSeekListener implements MediaPlayer.OnSeekCompleteListener {
    private final DetailVideoActivity act;

    public MediaSeekListener(DetailVideoActivity act) {
        this.act = act;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp != act.mediaPlayer) {
            // A newer range replaced this player before its seek ended: it must not play too.
            mp.release();
        } else if (!mp.isPlaying()) {
            mp.start();
            act.schedulePlaybackCheck();
        }
    }
}
