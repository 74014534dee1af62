/*
 * Handles a track choice on the music browser screen, keeping both the selection and the preview
 * player on the activity.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import filter.makerpicapp.com.imagefilterapp.MusicBrowserActivity;

import java.io.File;

/** Selects a track and plays its preview, stopping an earlier one. */
public class TrackSelectListener {
    private final MusicBrowserActivity act;

    public TrackSelectListener(MusicBrowserActivity act) {
        this.act = act;
    }

    public void onTrackSelected(MusicTrack track) {
        act.selectedTrack = track;
        if (act.previewPlayer != null) {
            act.previewPlayer.stop();
            act.previewPlayer.release();
        }
        act.previewPlayer = MediaPlayer.create(act, Uri.fromFile(new File(track.path)));
        // MediaPlayer.create returns null when the file can't be opened; previewPlaying then stays
        // false and nothing plays, while the track stays selected.
        act.previewPlaying = act.previewPlayer != null;
        if (act.previewPlaying) {
            act.previewPlayer.start();
        }
    }
}
