/*
 * Base screen that the other activities extend, holding the shared pieces: banner and interstitial
 * ads, a blocking progress dialog, the storage permission check and a Gson instance. onCreate
 * stores this activity in the activity field and creates gson, so subclasses must call
 * super.onCreate before using either, and before adding a banner, since the AdView is built from
 * that field. The interstitial is kept in one field: loadInterstitialAd replaces it, and
 * showInterstitialAd shows it only once loaded and then starts the next load.
 */
package filter.makerpicapp.com.imagefilterapp;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.AltBannerAdListener;
import unnamed.BannerAdListener;

public class BaseActivity extends Activity {
    /**
     * Set to this in onCreate, and null until then; addBannerAd and addBannerAdWithListener build
     * their AdView from it.
     */
    public BaseActivity activity;
    private InterstitialAd interstitialAd;

    // Gson instance
    public Gson gson;

    /**
     * Holds only the latest dialog from showProgressDialog; dismissProgressDialog closes that one
     * and clears the field.
     */
    public ProgressDialog progressDialog;

    // Request code for the storage permission request
    public static int permissionRequestCode = 1002;

    /**************  ADMOB ************************************************************************/
    /**
     * Hien thi quang cao banner
     */
    protected final void addBannerAd(RelativeLayout adMobView) {
        // Each call initializes the ads SDK again before building a new SMART_BANNER view inside
        // the given layout.
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adMobView.addView(adView);

        Bundle extras = new Bundle();
        // Limits the ad content rating to "G" through the AdMob network extras; the interstitial
        // request passes the same bundle.
        extras.putString("max_ad_content_rating", "G");

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

        // Differs from addBannerAdWithListener only in this listener, which is given the AdView
        // and its container.
        BannerAdListener bannerAdListener = new BannerAdListener(this, adView, adMobView);
        adView.setAdListener(bannerAdListener);
    }

    /**
     * Hien thi quang cao banner voi listener khac
     */
    protected final void addBannerAdWithListener(RelativeLayout adMobView) {
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adMobView.addView(adView);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

        // The one difference from addBannerAd: the ad events go to AltBannerAdListener.
        AltBannerAdListener bannerAdListener = new AltBannerAdListener(this, adView, adMobView);
        adView.setAdListener(bannerAdListener);
    }

    public final void loadInterstitialAd() {
        // Replaces any earlier interstitial, loaded or not, with a new unloaded one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * If no ad has finished loading, nothing is shown. In both cases a fresh load starts at once,
     * so the next call has an ad ready when loading succeeds.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        loadInterstitialAd();
    }

    public void showProgressDialog(String message) {
        try {
            // A new dialog every call; if one is already showing, the field loses it and
            // dismissProgressDialog can no longer close it.
            progressDialog = new ProgressDialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor a touch outside closes it, so the dialog stays until
            // dismissProgressDialog runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Cleared even when the dialog was not showing, so a second dismiss call does
                // nothing.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean requestStoragePermissions() {
        // At API level 15 or lower, returns true without checking anything.
        if(Build.VERSION.SDK_INT <= 15) return true;
        String[] permissions = new String[2];
        permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;

        List<String> permissionsToRequest = new ArrayList<String>();
        for(int x = 0; x< permissions.length; x++){
            String permission = permissions[x];
            // Collects only the permissions not yet granted. For example, with read granted and
            // write denied, only write is requested.
            if(ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                permissionsToRequest.add(permission);
            }
        }
        if(!permissionsToRequest.isEmpty()){

            String[] array = new String[permissionsToRequest.size()];
            array = permissionsToRequest.toArray(array);

            // The answer comes back later through the platform's permission callback under
            // permissionRequestCode, so false here only means a request was made.
            ActivityCompat.requestPermissions(this, array, permissionRequestCode);
            return false;
        }
        return true;
    }

    /* Life cycles */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        gson = new Gson();
    }
}
