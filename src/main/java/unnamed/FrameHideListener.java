/*
 * Animation listener that sets the frame panel to GONE only at the end of the slide-out, so the
 * panel stays visible while it moves; start and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Hides the frame panel once it has slid out. */
public class FrameHideListener implements Animation.AnimationListener {
    private final ArtImageActivity act;

    public FrameHideListener(ArtImageActivity act) {
        this.act = act;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ArtImageActivity.getFrameLayout(act).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
