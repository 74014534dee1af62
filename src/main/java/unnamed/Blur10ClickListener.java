/*
 * Click listener that sets the blur level to 10 and applies the frame again.
 */
package unnamed;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

public class Blur10ClickListener extends BlurOffClickListener {
    public Blur10ClickListener(ArtImageActivity act) {
        super(act, 10);
    }
}
