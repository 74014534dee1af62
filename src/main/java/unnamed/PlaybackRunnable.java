package unnamed;

import android.media.MediaPlayer;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;

/** While the music plays, goes back to the range's start once it passes the range's end. */
public class PlaybackRunnable implements Runnable {
    private final DetailVideoActivity act;

    public PlaybackRunnable(DetailVideoActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        MediaPlayer mp = act.mediaPlayer;
        if (mp == null || !mp.isPlaying()) {
            return;
        }
        if (mp.getCurrentPosition() >= act.endTime * 1000) {
            mp.seekTo((int) (act.startTime * 1000));
        }
        act.schedulePlaybackCheck();
    }
}
