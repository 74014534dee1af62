/*
 * A Glide target that takes the loaded bitmap of the cropped picture and sets it straight on the
 * activity's front image view, without applying the frame again.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Puts the cropped picture in the front image. */
public class CroppedImageTarget extends SimpleTarget<Bitmap> {
    private final ArtImageActivity act;

    public CroppedImageTarget(ArtImageActivity act) {
        this.act = act;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        act.frontImage.setImageBitmap(resource);
    }
}
