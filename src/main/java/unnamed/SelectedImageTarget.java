/*
 * A Glide target that replaces the application's shared bitmap with the loaded picture and then
 * applies the frame at currentIndex from maskArray and basicArray. The bitmap is set first so that
 * the new picture is in place before applyFrame runs.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Makes the selected picture the shared photo and applies the current frame again. */
public class SelectedImageTarget extends SimpleTarget<Bitmap> {
    private final ArtImageActivity act;

    public SelectedImageTarget(ArtImageActivity act) {
        this.act = act;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        act.app.sharedBitmap = resource;
        act.applyFrame(act.maskArray.getResourceId(act.currentIndex, 0), act.basicArray.getDrawable(act.currentIndex));
    }
}
