/*
 * Ties a banner's load outcome to its container's visibility: a load shows the container, and a
 * failure takes it out of the layout with GONE.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import filter.makerpicapp.com.imagefilterapp.BaseActivity;

/** Shows the banner's container when a banner loads and hides it when none can. */
public class BannerAdListener extends AdListener {
    protected final AdView adView;
    protected final RelativeLayout container;

    public BannerAdListener(BaseActivity activity, AdView adView, RelativeLayout container) {
        // Both are kept protected so that subclasses can act on the banner and its container.
        this.adView = adView;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.setVisibility(View.GONE);
    }
}
