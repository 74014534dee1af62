/*
 * Animation listener that makes the frame panel VISIBLE at the start of the slide-in, so the whole
 * movement can be seen; end and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Makes the frame panel visible as it slides in. */
public class FrameShowListener implements Animation.AnimationListener {
    private final ArtImageActivity act;

    public FrameShowListener(ArtImageActivity act) {
        this.act = act;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ArtImageActivity.getFrameLayout(act).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
