/*
 * Click listener that hands the clicked view on to the activity's selectFrame.
 */
package unnamed;

import android.view.View;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Slides the frame panel in or out. */
public class FrameClickListener implements View.OnClickListener {
    private final ArtImageActivity act;

    public FrameClickListener(ArtImageActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.selectFrame(v);
    }
}
