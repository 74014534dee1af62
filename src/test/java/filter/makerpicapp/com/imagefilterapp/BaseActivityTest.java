/*
 * Robolectric tests of BaseActivity's permission and progress dialog helpers, run through
 * MainActivity because creating it already asks for storage access.
 */
package filter.makerpicapp.com.imagefilterapp;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void storagePermissionsAreAskedForWhenMissing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Creating MainActivity must already have asked for both storage permissions, in this
        // order.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(BaseActivity.permissionRequestCode, asked.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // With only write granted, the helper still returns false and asks again, now only for the
        // read permission that is still missing.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertFalse(activity.requestStoragePermissions());
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // Once both permissions are granted, the helper returns true.
        assertTrue(activity.requestStoragePermissions());
    }

    @Test
    public void progressDialogShowsUntilDismissed() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.showProgressDialog("loading");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Dismissing both closes the shown dialog and clears the field, so the activity no longer
        // holds it.
        activity.dismissProgressDialog();
        assertFalse(dialog.isShowing());
        assertNull(activity.progressDialog);
    }
}
