/*
 * Factory that returns a new ImageProcessor on each call.
 */
package unnamed;

import android.content.Context;

public class ImageProcessorFactory {
    public static ImageProcessor create(Context context) {
        return new ImageProcessor();
    }
}
