/*
 * Builds a framed picture from the application's shared bitmap: the bitmap is shown in front, and
 * applyFrame turns a scaled, blurred copy of it into a background with the frame's shape cut out.
 * Frame choices come from two parallel typed arrays plus a thumbnail list in a horizontal
 * RecyclerView; a finished rewarded video swaps all of them to the paid set. The layout with id rl
 * is captured into the static screenshot bitmap, either written to a PNG for sharing or left for
 * ResultArtImageActivity. Cropped or picked images come back through onActivityResult and are
 * loaded by Glide into target objects. The static methods at the end expose private members to
 * code outside the class.
 */
package filter.makerpicapp.com.imagefilterapp.collage;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.thienbinh.photoeffects.effectsocute.R;

import filter.makerpicapp.com.imagefilterapp.BaseActivity;
import filter.makerpicapp.com.imagefilterapp.FilterApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.BlurHelper;
import unnamed.CropResult;
import unnamed.BlurOffClickListener;
import unnamed.MediaScanCallback;
import unnamed.FrameHideListener;
import unnamed.FrameShowListener;
import unnamed.Blur5ClickListener;
import unnamed.Blur10ClickListener;
import unnamed.AdsClickListener;
import unnamed.FrameClickListener;
import unnamed.ForegroundClickListener;
import unnamed.BackgroundClickListener;
import unnamed.SelectedImageTarget;
import unnamed.CroppedImageTarget;
import unnamed.FrameAdapter;
import unnamed.UriToFileHelper;
import unnamed.ImageTouchListener;

public class ArtImageActivity extends BaseActivity implements RewardedVideoAdListener {

    private Button btnBlurOff, btnBlur5, btnBlur10;
    private Button btnFrame, btnForeground, btnBackground;
    private Button btnAds;
    private Animation slideUpAnim, slideDownAnim;
    private LinearLayout frameLayout;
    private RelativeLayout adContainer;
    /**
     * Last image file taken from a crop or library result; it is set before Glide starts loading
     * it.
     */
    File selectedFile;
    /**
     * resultBitmap stays alive while backgroundImage shows it and is recycled on the next
     * applyFrame call; the other three only hold values inside applyFrame.
     */
    Bitmap resultBitmap, sourceBitmap, maskBitmap, effectBitmap;
    private RewardedVideoAd rewardedAd;
    /**
     * basicArray and maskArray are read at the same index, one for the frame drawable and one for
     * its mask resource, so they must keep the same length and order.
     */
    public TypedArray basicArray;
    public TypedArray maskArray;
    public FilterApplication app;
    public ImageView frontImage;
    ImageView backgroundImage, effectImage, frameImage;
    private RelativeLayout screenLayout;
    /**
     * Static, so it outlives this activity; saveScreenshot and nextScreen overwrite it on every
     * capture.
     */
    public static Bitmap screenshot;

    /**
     * Thumbnail ids handed to the FrameAdapter in onCreate; paidImageIds replaces them in
     * onRewarded.
     */
    public Integer[] basicImageIds = {
            R.drawable.i1, R.drawable.i3,
            R.drawable.i19, R.drawable.i20,
            R.drawable.i25, R.drawable.i26,
            R.drawable.i12, R.drawable.i4,
            R.drawable.i8, R.drawable.i9,
            R.drawable.i16, R.drawable.i18,
            R.drawable.i31, R.drawable.i32
    };

    private RecyclerView recyclerFrame;
    public Integer[] extraImageIds = {
            R.drawable.i10, R.drawable.i23,
            R.drawable.i21, R.drawable.i22,
            R.drawable.i13, R.drawable.i37,
            R.drawable.i38, R.drawable.i39,
            R.drawable.i42, R.drawable.i43,
            R.drawable.i49, R.drawable.i53,
            R.drawable.i54, R.drawable.i62,
            R.drawable.i7, R.drawable.i34
    };
    public Integer[] paidImageIds = {
            R.drawable.i24, R.drawable.i68,
            R.drawable.i69, R.drawable.i44,
            R.drawable.i45, R.drawable.i65,
            R.drawable.i27, R.drawable.i28,
            R.drawable.i40, R.drawable.i51,
            R.drawable.i52, R.drawable.i59,
            R.drawable.i61, R.drawable.i63,
            R.drawable.i64, R.drawable.i33,
            R.drawable.i15
    };

    /**
     * Index into both typed arrays; the shown code reads it only once, for the first frame in
     * onCreate.
     */
    public int currentIndex = 0;
    /**
     * Blur radius passed to BlurHelper.blur each time applyFrame runs; starts at 5.
     */
    public int blurLevel = 5;

    /**
     * Cleared when a rewarded ad fails to load or when the connectivity lookup throws; read only
     * through isAdLoadAllowed.
     */
    private boolean adLoadAllowed = true;

    public ArtImageActivity() {
    }

    /**
     * Shared by selectFrame, onRewarded and triggerFrameShow so the panel always slides in with
     * FrameShowListener attached.
     */
    private void animateFrameIn() {
        frameLayout.startAnimation(slideDownAnim);
        slideDownAnim.setAnimationListener(new FrameShowListener(this));
    }

    /**
     * Called from onCreate, after an ad closes and from showAdAndLoad, so an ad is requested again
     * after each use.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_image);

        // Both arrays must be loaded before the first applyFrame call below, which reads them at
        // currentIndex.
        basicArray = getResources().obtainTypedArray(R.array.art_basic);
        maskArray = getResources().obtainTypedArray(R.array.mask_art_basic);

        btnBlurOff = findViewById(R.id.bt_blurOff);
        btnBlurOff.setOnClickListener(new BlurOffClickListener(this));

        btnBlur5 = findViewById(R.id.bt_blur5);
        btnBlur5.setOnClickListener(new Blur5ClickListener(this));

        btnBlur10 = findViewById(R.id.bt_blur10);
        btnBlur10.setOnClickListener(new Blur10ClickListener(this));

        btnAds = findViewById(R.id.bt_ads);
        btnAds.setOnClickListener(new AdsClickListener(this));

        btnFrame = findViewById(R.id.bt_frame);
        btnFrame.setOnClickListener(new FrameClickListener(this));

        btnForeground = findViewById(R.id.bt_imageForeground);
        btnForeground.setOnClickListener(new ForegroundClickListener(this));

        btnBackground = findViewById(R.id.bt_imageBackground);
        btnBackground.setOnClickListener(new BackgroundClickListener(this));

        // linearLayout Frame
        frameLayout = findViewById(R.id.ll_addFrame);

        // init screen image view
        backgroundImage = findViewById(R.id.iv_backgroundImage);
        effectImage = findViewById(R.id.iv_effectImage);
        frontImage = findViewById(R.id.iv_frontImage);
        frameImage = findViewById(R.id.mFrameIv);
        app = (FilterApplication) getApplication();

        // applyFrame, called right after this, scales this same bitmap; a null sharedBitmap would
        // make it throw on getWidth.
        frontImage.setImageBitmap(app.sharedBitmap);
        frontImage.setOnTouchListener(new ImageTouchListener()); // support touch to move image in image view

        // apply the first frame
        applyFrame(maskArray.getResourceId(currentIndex, 0), basicArray.getDrawable(currentIndex));

        // slide animation for frame
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.down_to_top_swipe);
        // slideUpAnim hides the frame panel and slideDownAnim shows it, as selectFrame uses them.
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.top_to_down_swipe);

        // init recycler frame
        recyclerFrame = findViewById(R.id.recyclerView_frame);
        recyclerFrame.setHasFixedSize(true);
        // A horizontal list lets the frame thumbnails scroll sideways in one row.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerFrame.setLayoutManager(llm);
        FrameAdapter frameAdapter = new FrameAdapter(this, basicImageIds);
        recyclerFrame.setAdapter(frameAdapter);

        // show banner ads
        adContainer = this.findViewById(R.id.adMobViewInImageArt);
        // Banner and interstitial loading come from BaseActivity.
        addBannerAdWithListener(adContainer);
        loadInterstitialAd();

        // load full screen ads reward
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before loadRewardedAd at the end of onCreate, so callbacks for that
        // first load reach this activity.
        rewardedAd.setRewardedVideoAdListener(this);

        // dismiss loading dialog
        if (app.loadingDialog != null) {
            // The application-wide loading dialog is closed only after the screen is fully set up.
            app.loadingDialog.dismiss();
        }
        loadRewardedAd();
    }

    @Override
    protected void onDestroy() {
        // release bitmap
        backgroundImage.setImageBitmap(null);
        // Views are cleared before sharedBitmap is recycled, so no view is left holding a recycled
        // bitmap.
        frameImage.setImageBitmap(null);
        frontImage.setImageBitmap(null);

        // release object data
        basicImageIds = null;
        extraImageIds = null;
        paidImageIds = null;
        // Recycles whichever pair is current, basic or paid, since onRewarded may have swapped
        // them.
        basicArray.recycle();
        maskArray.recycle();
        basicArray = null;
        maskArray = null;
        try {
            // The try block also absorbs the NullPointerException when sharedBitmap is already
            // null.
            app.sharedBitmap.recycle();
            app.sharedBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    public void selectEffect(View view) {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Thumbnails and typed arrays are switched together so one index still matches a
        // thumbnail, a drawable and a mask.
        FrameAdapter frameAdapter = new FrameAdapter(this, paidImageIds);
        recyclerFrame.setAdapter(frameAdapter);

        // Old arrays are recycled before the fields are reassigned, otherwise the references are
        // lost.
        basicArray.recycle();
        maskArray.recycle();
        basicArray = getResources().obtainTypedArray(R.array.art_need_pay);
        maskArray = getResources().obtainTypedArray(R.array.mask_art_need_pay);

        animateFrameIn();

        Toast.makeText(this, "You received : " + rewardItem.getAmount() + " " + rewardItem.getType(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next ad once one closes, so another can be shown later.
        loadRewardedAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The raw error code is shown to the user, and ad loading is flagged off.
        adLoadAllowed = false;
        Toast.makeText(this, "errorCode..." + i, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Toggles the panel: VISIBLE slides it up and hides it through FrameHideListener, GONE slides
     * it in; INVISIBLE matches neither branch and does nothing.
     */
    public void selectFrame(View view) {
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.startAnimation(slideUpAnim);
            slideUpAnim.setAnimationListener(new FrameHideListener(this));
        } else if (frameLayout.getVisibility() == View.GONE) {
            animateFrameIn();
        }
    }

    public void share(View view) {

        // saveScreenshot returns the file path even when writing fails, so the share still uses
        // that path.
        File saveFile = saveScreenshot();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        Uri uriToImage = Uri.fromFile(saveFile);
        // share image
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);

        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }

    private File saveScreenshot() {
        // take current time parameters
        Calendar c = Calendar.getInstance();

        // get view to create bitmap
        screenLayout = findViewById(R.id.rl);
        // Needs the layout to have been measured; createBitmap rejects a width or height of zero.
        screenshot = Bitmap.createBitmap(screenLayout.getWidth(), screenLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        screenLayout.draw(canvas);

        File exPath = Environment.getExternalStorageDirectory();
        File dir = new File(exPath.getAbsolutePath() + "/PIPIMAGE/");
        // The folder is created on demand; when it already exists, mkdirs simply returns false.
        dir.mkdirs();

        // built file name
        String fileName = "image" + c.getTimeInMillis() + ".png";
        // Names depend only on the current millisecond, so two saves in the same millisecond would
        // use the same file.
        File outFile = new File(dir, fileName);

        // save file and compress bitmap to file out
        try (OutputStream outputStream = new FileOutputStream(outFile)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // scan file at path
            MediaScannerConnection.scanFile(ArtImageActivity.this, new String[]{outFile.getPath()}, null, new MediaScanCallback(this));
            Toast.makeText(this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outFile;
    }

    public void nextScreen(View view) {
        // get view to create bitmap
        screenLayout = findViewById(R.id.rl);
        // Same capture as saveScreenshot, but only kept in the static field, not written to disk.
        screenshot = Bitmap.createBitmap(screenLayout.getWidth(), screenLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        screenLayout.draw(canvas);

        // open ResultArtImageActivity screen
        startActivity(new Intent(this, ResultArtImageActivity.class));
    }

    /**
     * resId is the mask drawn over the background with DST_OUT, while drawable is shown unchanged
     * in frameImage. The background is sized to the mask, filled with a blurred, scaled copy of
     * sharedBitmap, and then cleared where the mask is opaque.
     */
    public final void applyFrame(int resId, Drawable drawable) {

        // set view
        frameImage.setImageDrawable(drawable);

        // release previous bitmaps
        try {
            // On the first call both bitmaps are null; the try blocks turn that
            // NullPointerException into a logged or ignored exception.
            resultBitmap.recycle();
            resultBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sourceBitmap.recycle();
            sourceBitmap = null;
        } catch (Exception ignored) {
        }

        sourceBitmap = BitmapFactory.decodeResource(getResources(), resId);
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskBitmap = app.sharedBitmap;

        // scale image to match the frame's width or height
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int w = maskBitmap.getWidth();
        int h = maskBitmap.getHeight();
        int x = 0, y = 0;
        float scaleRatio;
        // Portrait images scale by the mask height over the image width and skip (h - w) / 2 rows
        // at the top; others scale by mask width over image height and skip columns. Example: a
        // 600x800 image with a 900x900 mask gives ratio 1.5 and y = 100, so the 600x700 region
        // becomes 900x1050 and only its top 900 rows fit the result.
        if (w < h) {
            scaleRatio = (float) height / w;
            y = (h - w) / 2;

        } else {
            scaleRatio = (float) width / h;
            x = (w - h) / 2;

        }
        Matrix mat = new Matrix();
        mat.postScale(scaleRatio, scaleRatio);
        maskBitmap = Bitmap.createBitmap(maskBitmap, x, y, w - x, h - y, mat, false);

        // blur the scaled image into effectBitmap
        effectBitmap = BlurHelper.blur(maskBitmap, blurLevel);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination only where the source is transparent, so opaque mask
        // pixels erase the blurred background beneath them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(effectBitmap, 0, 0, null);// draw background bitmap
        canvas.drawBitmap(sourceBitmap, 0, 0, paint); // cut the frame shape out of the background bitmap
        paint.setXfermode(null);
        //  set resultBitmap to imageView
        backgroundImage.setImageBitmap(resultBitmap);

        // release temporary bitmaps
        try {
            // Only resultBitmap is kept; the decoded mask, scaled copy and blurred copy are freed
            // once drawn.
            sourceBitmap.recycle();
            sourceBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            maskBitmap.recycle();
            maskBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            effectBitmap.recycle();
            effectBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only for an active network that is connected or connecting; if the lookup
     * itself throws, it returns true and turns ad loading off.
     */
    public final boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            return (activeNetworkInfo != null) && (activeNetworkInfo.isConnectedOrConnecting());

        } catch (Exception e) {
            adLoadAllowed = false;
            return true;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        // Cancelled or failed results from either request are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                // Result crop image
                CropResult result = CropImage.getActivityResult(intent);
                if (resultCode == RESULT_OK) {
                    // The cropped file is converted and loaded into CroppedImageTarget, which
                    // receives the decoded bitmap.
                    Uri resultUri = result.uri;

                    try {
                        selectedFile = UriToFileHelper.toFile(this, resultUri);
                        Glide.with(this)
                                .load(selectedFile)
                                .asBitmap()
                                .into(new CroppedImageTarget(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 222) { // Choose image from Library
                // The 222 result carries a list of paths under "outputList"; only the first one is
                // used, and an empty list, blank path or missing file does nothing.
                if (intent == null) {
                    return;
                }
                // get response data
                ArrayList<String> filePaths = (ArrayList<String>) intent.getSerializableExtra("outputList");
                if (filePaths != null) {
                    try {
                        if (filePaths.size() > 0 && !TextUtils.isEmpty(filePaths.get(0))) {
                            File file = new File(filePaths.get(0));
                            if (file.exists()) {
                                selectedFile = new File(filePaths.get(0));
                                Glide.with(this)
                                        .load(selectedFile)
                                        .asBitmap()
                                        .into(new SelectedImageTarget(this));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * These static methods give code outside the class access to private fields and methods.
     */
    public static LinearLayout getFrameLayout(ArtImageActivity act) {
        return act.frameLayout;
    }

    public static boolean isAdLoadAllowed(ArtImageActivity artImageActivity) {
        return artImageActivity.adLoadAllowed;
    }

    public static void triggerFrameShow(ArtImageActivity artImageActivity) {
        artImageActivity.animateFrameIn();

    }

    public static RecyclerView getRecyclerView(ArtImageActivity act) {
        return act.recyclerFrame;
    }

    /**
     * Shows the ad only if one is ready, but always requests a new load, even after showing one.
     */
    public static void showAdAndLoad(ArtImageActivity act) {
        if (act.rewardedAd.isLoaded()) {
            act.rewardedAd.show();
        }
        act.loadRewardedAd();
    }
}
