/*
 * Covers the frame editor screen. It layers a blurred background with a mask cut out of it, a
 * frame image, and the user's front photo. Before each test the application's shared bitmap is set
 * to a 240x120 image, red on the left half and blue on the right, and the activity is built from
 * it. Helpers read the bitmap behind an ImageView, run the main looper, and count the blurred
 * pixels along the red/blue border. Tests drive the blur buttons, the frame panel and thumbnails,
 * ad and reward frames, replacing the photos through picker results, dragging, share and next, and
 * check ChooseImage and BlurHelper directly.
 */
package filter.makerpicapp.com.imagefilterapp.collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.reward.RewardItem;
import com.thienbinh.photoeffects.effectsocute.R;

import filter.makerpicapp.com.imagefilterapp.FilterApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BlurHelper;
import unnamed.GalleryPickerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {
    static final int RED = 0xffff0000, BLUE = 0xff0000ff, GREEN = 0xff00ff00;
    /**
     * JUnit makes a new instance for each test, so this field is read afresh each time.
     */
    FilterApplication app = (FilterApplication) RuntimeEnvironment.getApplication();
    Bitmap photo;
    ArtImageActivity a;

    @Before
    public void open() {
        // the shared photo: left half red, right half blue
        photo = app.sharedBitmap = Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888);
        // The colours change at x = 120, the middle, so the background has one red/blue border for
        // seam() to count.
        for (int x = 0; x < 240; x++) for (int y = 0; y < 120; y++) photo.setPixel(x, y, x < 120 ? RED : BLUE);
        a = Robolectric.buildActivity(ArtImageActivity.class).setup().get();
    }

    static Bitmap bitmap(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    Bitmap view(int id) {
        return bitmap(a.findViewById(id));
    }

    void idle() {
        // Runs 500 ms of main-looper time, enough for posted work and short animations to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Pixels of the background's row 5 that are neither red nor blue: the blurred seam. */
    int seam() {
        int n = 0;
        // Only x from 0 to 119 is read, and transparent pixels count as well as blended ones. The
        // tests expect 10 pixels after bt_blur5 and 20 after bt_blur10.
        for (int x = 0; x < 120; x++) {
            int c = view(R.id.iv_backgroundImage).getPixel(x, 5);
            n += c == RED || c == BLUE ? 0 : 1;
        }
        return n;
    }

    boolean frameIs(int id) {
        // sameAs compares size, config and every pixel with a freshly decoded resource.
        return view(R.id.mFrameIv).sameAs(BitmapFactory.decodeResource(a.getResources(), id));
    }

    @Test
    public void opensWithBlurredBackgroundMaskCutOutFrameAndPhoto() {
        Bitmap bg = view(R.id.iv_backgroundImage);
        assertEquals(RED, bg.getPixel(0, 0));
        assertEquals(BLUE, bg.getPixel(119, 119));
        // 0 is a fully transparent pixel: the mask's cut-out at the centre.
        assertEquals(0, bg.getPixel(60, 60));
        assertEquals(10, seam());
        assertTrue(frameIs(R.drawable.i1));
        // The front view holds the shared bitmap instance itself, not a copy.
        assertSame(photo, bitmap(a.frontImage));
    }

    @Test
    public void blurButtonsRedrawTheBackground() {
        click(R.id.bt_blurOff);
        assertEquals(0, seam());
        click(R.id.bt_blur5);
        assertEquals(10, seam());
        click(R.id.bt_blur10);
        assertEquals(20, seam());
    }

    /** Taps a thumbnail; gives the number of frames offered. */
    int tap(int i) {
        ViewGroup frames = a.findViewById(R.id.recyclerView_frame);
        frames.getChildAt(i).performClick();
        // Only laid-out children can be tapped, while the count comes from the adapter, which
        // includes rows that are off-screen.
        return ((RecyclerView) frames).getAdapter().getItemCount();
    }

    @Test
    public void frameButtonSlidesThePanelAndThumbnailAppliesItsFrame() {
        View panel = a.findViewById(R.id.ll_addFrame);
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.bt_frame);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(2);
        // currentIndex follows the tapped position.
        assertEquals(2, a.currentIndex);
        assertTrue(frameIs(R.drawable.i19));
        click(R.id.bt_frame);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void adsBringExtraFramesWithoutAnAdAndPaidFramesOnReward() {
        click(R.id.bt_ads);
        // After the ads button there are 16 frames on offer, and thumbnail 1 applies i23.
        assertEquals(16, tap(1));
        assertTrue(frameIs(R.drawable.i23));
        // The reward callback is called directly, with no ad SDK involved.
        a.onRewarded(new RewardItem() {
            public int getAmount() { return 1; }
            public String getType() { return "frames"; }
        });
        idle();
        // The reward adds one frame (17), and thumbnail 1 now applies i68.
        assertEquals(17, tap(1));
        assertTrue(frameIs(R.drawable.i68));
    }

    File png() throws Exception {
        File f = new File(a.getCacheDir(), "green.png");
        Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(GREEN);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Lets Glide's background load finish and post its result. */
    void awaitGreen(int id) throws InterruptedException {
        // Polls for up to 500 rounds of 10 ms, idling the looper so Glide's posted result reaches
        // the view.
        for (int i = 0; i < 500 && view(id).getPixel(0, 0) != GREEN; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(GREEN, view(id).getPixel(0, 0));
    }

    @Test
    public void newFrontPhotoThroughTheCropperUnlessCancelled() throws Exception {
        click(R.id.bt_imageForeground);
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled result leaves the front photo untouched; the same pick intent is then
        // answered with OK.
        assertSame(photo, bitmap(a.frontImage));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        awaitGreen(R.id.iv_frontImage);
    }

    @Test
    public void newBackgroundThroughTheGalleryPickerUnlessItAnswersNothing() throws Exception {
        Uri content = Uri.parse("content://media/external/images/1");
        // Registering the PNG's stream lets the content resolver open the content URI.
        shadowOf(a.getContentResolver()).registerInputStream(content, new FileInputStream(png()));
        click(R.id.bt_imageBackground);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, null);
        // OK with no data leaves the shared bitmap as it was.
        assertSame(photo, app.sharedBitmap);
        // Runs the real gallery picker from the editor's intent, answers the picker's own request
        // with the content URI, and forwards the picker's result to the editor.
        GalleryPickerActivity picker = Robolectric.buildActivity(GalleryPickerActivity.class, gallery).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(content));
        assertTrue(picker.isFinishing());
        shadowOf(a).receiveResult(gallery, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        awaitGreen(R.id.iv_backgroundImage);
    }

    @Test
    public void draggingMovesTheFrontPhoto() {
        View rl = a.findViewById(R.id.rl);
        // The down event is at (50,50) and the last move at (100,100), so the photo must be offset
        // by 50 on each axis.
        rl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        rl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 90, 0));
        rl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(50, a.frontImage.getTranslationX(), 0);
        assertEquals(50, a.frontImage.getTranslationY(), 0);
    }

    /** Clicks Share (3) or Next (4) in the second row of buttons. */
    Intent started(int button) {
        ((ViewGroup) a.findViewById(R.id.bt_ads).getParent()).getChildAt(button).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void shareSavesThePictureAndOpensAChooser() {
        Intent chooser = started(3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File saved = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The picture is saved under PIPIMAGE in external storage and must decode to the same
        // pixels as the static screenshot.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PIPIMAGE"), saved.getParentFile());
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(ArtImageActivity.screenshot));
    }

    @Test
    public void nextShowsTheCapturedPicture() {
        Activity result = Robolectric.buildActivity(ResultArtImageActivity.class, started(4)).setup().get();
        // The result screen's first content view is an ImageView, and it must show the very
        // screenshot instance ArtImageActivity keeps in a static field.
        Bitmap shot = bitmap(((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(ArtImageActivity.screenshot, shot);
        // 20 px left of the centre falls in the photo's red half.
        assertEquals(RED, shot.getPixel(shot.getWidth() / 2 - 20, shot.getHeight() / 2));
    }

    AttributeSetBuilder attrs() {
        // Sets border and image only; each test adds a mask or leaves it out, and with no mask the
        // constructor throws IllegalArgumentException.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.border, "@drawable/i3").addAttribute(R.attr.image, "@drawable/i1");
    }

    @Test
    public void chooseImageShowsTheBlurredImageWithTheMaskCutOutAndTheBorderOnTop() {
        Bitmap shown = bitmap(new ChooseImage(a, attrs().addAttribute(R.attr.mask, "@drawable/mask_frame").build()));
        // The shown corner pixel matches i1 blurred with radius 25, point (60,5) shows the border,
        // and the centre is cut out.
        Bitmap blurred = BlurHelper.blur(BitmapFactory.decodeResource(a.getResources(), R.drawable.i1), 25);
        assertEquals(blurred.getPixel(2, 2), shown.getPixel(2, 2));
        assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.i3).getPixel(60, 5), shown.getPixel(60, 5));
        assertEquals(0, shown.getPixel(60, 60));
    }

    @Test(expected = IllegalArgumentException.class)
    public void chooseImageRefusesAMissingAttribute() {
        new ChooseImage(a, attrs().build());
    }

    @Test
    public void blurAveragesNeighboursAndRadiusZeroCopies() {
        Bitmap line = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        line.eraseColor(0xff000000);
        line.setPixel(2, 0, 0xffffffff);
        // A radius of 0 returns the same pixels.
        assertTrue(BlurHelper.blur(line, 0).sameAs(line));
        int[] px = new int[5];
        BlurHelper.blur(line, 1).getPixels(px, 0, 5, 0, 0, 5, 1);
        // With radius 1 each pixel averages itself and one neighbour on each side. Pixels 1, 2 and
        // 3 each take in the white one, so each channel is (255+0+0)/3 = 85 = 0x55, alpha stays
        // ff, and both ends stay black.
        assertArrayEquals(new int[]{0xff000000, 0xff555555, 0xff555555, 0xff555555, 0xff000000}, px);
    }
}
