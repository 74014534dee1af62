// Stand-in for the crash-reporting service's start, which is not served: it starts nothing.
package unnamed;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class AnalyticsInitializer {
    public static void initialize(Context context, Crashlytics crashlytics) {
    }
}
