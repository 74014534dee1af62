/*
 * Application class that keeps a static reference to itself, installs MultiDex, starts Crashlytics
 * through AnalyticsInitializer and builds one ImageProcessor lazily for the whole app.
 */
package filter.makerpicapp.com.imagefilterapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import unnamed.AnalyticsInitializer;
import unnamed.ImageProcessor;
import unnamed.ImageProcessorFactory;

public class FilterApplication extends MultiDexApplication {
    private static final String className = FilterApplication.class.getName();
    private static FilterApplication instance;
    public ProgressDialog loadingDialog;
    public Bitmap sharedBitmap;
    private int selectedFilter = 0;
    private int defaultColor = Color.RED;
    public int currentIndex = 0;

    private ImageProcessor imageProcessor;
    public synchronized static FilterApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public final ImageProcessor getImageProcessor() {
        if (imageProcessor == null)
            imageProcessor = ImageProcessorFactory.create(getApplicationContext());
        return imageProcessor;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in the extra dex files can load during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AnalyticsInitializer.initialize(this, new Crashlytics());

        // Set after analytics start, so getInstance is still null while AnalyticsInitializer runs.
        instance = this;
    }
}
