// Part of the image cropper's stand-in: the picked image.
package unnamed;

import android.net.Uri;

public class CropResult {
    public Uri uri;
}
