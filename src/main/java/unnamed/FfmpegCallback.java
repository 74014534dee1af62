/*
 * Chains two ffmpeg runs on the same activity, told apart by key. Success under key 1 builds the
 * second command and runs it under key 2, and success there opens the final screen. A failure at
 * either step closes the dialog and shows the same toast.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import filter.makerpicapp.com.imagefilterapp.DetailVideoActivity;
import filter.makerpicapp.com.imagefilterapp.FinalActivity;

import java.util.Date;

/**
 * Key 1, the music cut, puts the looped video listed in concatPath under the cut music, into the
 * gallery directory; key 2, that step, opens FinalActivity on the new video.
 */
public class FfmpegCallback extends ExecuteBinaryResponseHandler {
    private final DetailVideoActivity act;
    private final int key;

    public FfmpegCallback(DetailVideoActivity act, int key) {
        this.act = act;
        this.key = key;
    }

    @Override
    public void onSuccess(String output) {
        if (key == 1) {
            String video = StorageUtils.getGalleryDirectory() + "/" + new Date().getTime() + ".mp4";
            // -stream_loop -1 repeats the listed video without end, and -shortest stops at the end
            // of the music, so the output lasts as long as the cut music.
            String[] cmd = new String[]{
                    "-stream_loop", "-1", "-f", "concat", "-safe", "0", "-i", act.concatPath,
                    "-i", act.outputPath,
                    "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-c:a", "aac", "-shortest",
                    video
            };
            // Overwritten only after cmd has read the cut music's path, which the second input
            // needs.
            act.outputPath = video;
            act.executeFfmpeg(cmd, 2);
        } else {
            act.dismissProgressDialog();
            act.startActivity(new Intent(act, FinalActivity.class).putExtra("url_video", act.outputPath));
        }
    }

    @Override
    public void onFailure(String output) {
        act.dismissProgressDialog();
        Toast.makeText(act, "Can not add the music to the video", Toast.LENGTH_LONG).show();
    }
}
