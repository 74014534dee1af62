package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/** The scan callback for a saved file; nothing more is to be done once it is scanned. */
public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanCallback(Context context) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
