/*
 * Click handler that starts the cropper library's activity for a result on ArtImageActivity, which
 * then receives the cropped picture.
 */
package unnamed;

import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/** Picks a new front photo through the image cropper. */
public class ForegroundClickListener implements View.OnClickListener {
    private final ArtImageActivity act;

    public ForegroundClickListener(ArtImageActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        CropImage.start(act);
    }
}
