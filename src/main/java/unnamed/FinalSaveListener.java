/*
 * A media scan callback that adds nothing to MediaScanCallback.
 */
package unnamed;

import android.content.Context;

public class FinalSaveListener extends MediaScanCallback {
    public FinalSaveListener(Context context) {
        super(context);
    }
}
