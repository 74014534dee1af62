package unnamed;

import android.view.View;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Sets the blur level and applies the current frame again; this one turns blur off. */
public class BlurOffClickListener implements View.OnClickListener {
    private final ArtImageActivity act;
    private final int blurLevel;

    public BlurOffClickListener(ArtImageActivity act) {
        this(act, 0);
    }

    protected BlurOffClickListener(ArtImageActivity act, int blurLevel) {
        this.act = act;
        this.blurLevel = blurLevel;
    }

    @Override
    public void onClick(View v) {
        act.blurLevel = blurLevel;
        act.applyFrame(act.maskArray.getResourceId(act.currentIndex, 0), act.basicArray.getDrawable(act.currentIndex));
    }
}
