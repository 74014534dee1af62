package unnamed;

import android.net.Uri;

/** Part of the image cropper's stand-in: the picked image. */
public class CropResult {
    public Uri uri;
}
