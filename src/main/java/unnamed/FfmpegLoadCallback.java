package unnamed;

import android.widget.Toast;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;

/** Tells the user when ffmpeg can't load. */
public class FfmpegLoadCallback implements FfmpegRunner.ResponseHandler {
    private final DetailVideoActivity act;

    public FfmpegLoadCallback(DetailVideoActivity act) {
        this.act = act;
    }

    @Override
    public void onSuccess(String output) {
    }

    @Override
    public void onFailure(String output) {
        Toast.makeText(act, "Can not load ffmpeg, music can not be added", Toast.LENGTH_LONG).show();
    }
}
