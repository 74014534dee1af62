package unnamed;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import filter.makerpicapp.com.imagefilterapp.BaseActivity;

/** Like BannerAdListener, but drops a banner that failed from its container. */
public class AltBannerAdListener extends BannerAdListener {
    public AltBannerAdListener(BaseActivity activity, AdView adView, RelativeLayout container) {
        super(activity, adView, container);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.removeView(adView);
    }
}
