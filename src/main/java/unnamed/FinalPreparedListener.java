/*
 * Prepared callback for the final video's player that turns looping on as soon as the player is
 * ready.
 */
package unnamed;

import android.media.MediaPlayer;

import filter.makerpicapp.com.imagefilterapp.FinalActivity;

/** Loops the finished video. */
public class FinalPreparedListener implements MediaPlayer.OnPreparedListener {
    public FinalPreparedListener(FinalActivity act) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
