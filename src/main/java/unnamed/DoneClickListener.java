package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import filter.makerpicapp.com.imagefilterapp.MusicBrowserActivity;

/** Returns the selected track to the caller as "data"; with none selected it says so. */
public class DoneClickListener implements View.OnClickListener {
    private final MusicBrowserActivity act;

    public DoneClickListener(MusicBrowserActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (act.selectedTrack == null) {
            Toast.makeText(act, "Please choose a music file", Toast.LENGTH_SHORT).show();
            return;
        }
        act.setResult(Activity.RESULT_OK, new Intent().putExtra("data", act.selectedTrack));
        act.finish();
    }
}
