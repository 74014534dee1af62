package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.thienbinh.photoeffects.effectsocute.R;

/** Shows the track's title and lets the user choose the start and end, in seconds, to play. */
public class MusicDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    public interface MusicSelectListener {
        void onMusicSelect(long start, long end);
    }

    public MusicSelectListener selectListener;
    private final SeekBar startBar;
    private final SeekBar endBar;

    public MusicDialog(Context context, int durationMs, String title) {
        super(context);
        setContentView(R.layout.dialog_music);
        ((TextView) findViewById(R.id.tvMusicTitle)).setText(title);
        startBar = findViewById(R.id.sbStart);
        endBar = findViewById(R.id.sbEnd);
        startBar.setMax(durationMs / 1000);
        endBar.setMax(durationMs / 1000);
        endBar.setProgress(durationMs / 1000);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.btMusicOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands on the range shown, also when no bar was moved.
                onProgressChanged(endBar, endBar.getProgress(), false);
                dismiss();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (startBar.getProgress() > endBar.getProgress()) {
            // The other bar follows, and its change hands on the range.
            (seekBar == startBar ? endBar : startBar).setProgress(progress);
            return;
        }
        if (selectListener != null) {
            selectListener.onMusicSelect(startBar.getProgress(), endBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
