/*
 * A media scan callback that adds nothing to MediaScanCallback.
 */
package unnamed;

import android.content.Context;

public class SaveCompleteListener extends MediaScanCallback {
    public SaveCompleteListener(Context context) {
        super(context);
    }
}
