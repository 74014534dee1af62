/*
 * Displays the static screenshot kept by ArtImageActivity in an ImageView built in code and set as
 * the whole content view, with no layout file.
 */
package filter.makerpicapp.com.imagefilterapp.collage;

import android.os.Bundle;
import android.widget.ImageView;

import filter.makerpicapp.com.imagefilterapp.BaseActivity;

/** Shows the picture captured by ArtImageActivity.nextScreen. */
public class ResultArtImageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(ArtImageActivity.screenshot);
        setContentView(imageView);
    }
}
