/*
 * Click listener that sets the blur level to 5 and applies the frame again.
 */
package unnamed;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

public class Blur5ClickListener extends BlurOffClickListener {
    public Blur5ClickListener(ArtImageActivity act) {
        super(act, 5);
    }
}
