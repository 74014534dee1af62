/*
 * Load handler for the ffmpeg binary that reacts only to failure, with a long toast on the
 * activity; a successful load needs nothing here.
 */
package unnamed;

import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;

/** Tells the user when ffmpeg can't load. */
public class FfmpegLoadCallback extends LoadBinaryResponseHandler {
    private final DetailVideoActivity act;

    public FfmpegLoadCallback(DetailVideoActivity act) {
        this.act = act;
    }

    @Override
    public void onFailure() {
        Toast.makeText(act, "Can not load ffmpeg, music can not be added", Toast.LENGTH_LONG).show();
    }
}
