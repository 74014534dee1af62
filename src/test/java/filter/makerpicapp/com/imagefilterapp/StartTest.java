/*
 * Starts the app from its launcher intent and follows both pickers on the start screen. Each test
 * writes a file into the app cache, clicks a pick button, and answers the recorded picker intent
 * with that file's URI. It then checks which screen MainActivity starts next. The photo path goes
 * on into the frame editor, checking the picked pixels and the application-wide loading dialog.
 * The video path checks that the next screen gets a copy in the work directory while the picked
 * file stays where it was.
 */
package filter.makerpicapp.com.imagefilterapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.thienbinh.photoeffects.effectsocute.R;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import unnamed.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /** Starts the app as the launcher does: the activity the manifest names for MAIN/LAUNCHER. */
    private static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package has no launcher entry, which
        // would make the next line throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry names any activity other than MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Building from the launch intent gives MainActivity the same action and categories a real
        // launch would.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void pickedPhotoOpensTheFrameEditor() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // An 80x60 opaque green image saved as lossless PNG keeps exact pixel values, so the
        // editor can be checked for width 80 and green at the centre (40,30).
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff00ff00);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = start();
        main.findViewById(R.id.bt_pickPhoto).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result answers the very intent MainActivity started, so its request code matches in
        // onActivityResult.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArtImageActivity.class.getName(), next.getComponent().getClassName());
        FilterApplication app = (FilterApplication) main.getApplication();
        // The loading dialog lives on FilterApplication and is shared across activities. It must
        // be showing once the editor has been started but before the editor is set up.
        assertTrue(app.loadingDialog.isShowing());
        // The editor is built from the intent MainActivity started, so any extras it put there
        // reach the editor.
        ArtImageActivity art = Robolectric.buildActivity(ArtImageActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) art.findViewById(R.id.iv_frontImage)).getDrawable()).getBitmap();
        assertEquals(80, shown.getWidth());
        assertEquals(0xff00ff00, shown.getPixel(40, 30));
        // After the editor's setup has shown the photo, the shared dialog must be gone.
        assertFalse(app.loadingDialog.isShowing());
    }

    @Test
    public void pickedVideoOpensTheVideoScreenOnACopy() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Three bytes are enough, because only the copying is checked and nothing decodes the
        // clip.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        MainActivity main = start();
        main.findViewById(R.id.bt_pickVideo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The video picker is identified by its MIME type, not its action.
        assertEquals("video/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), next.getComponent().getClassName());
        // url_video holds a plain file path of the copy, not a URI.
        File copy = new File(next.getStringExtra("url_video"));
        assertEquals(StorageUtils.getWorkDirectory(), copy.getParentFile());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        // The picked file is still there, so the file was copied rather than moved.
        assertTrue(video.exists());
    }
}
