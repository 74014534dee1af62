package unnamed;

import android.view.View;

import com.thienbinh.photoeffects.effectsocute.R;

import filter.makerpicapp.com.imagefilterapp.collage.ArtImageActivity;

/**
 * Shows the rewarded ad, whose reward brings the paid frames. When no ad can be had, the free
 * extra frames go into the panel instead.
 */
public class AdsClickListener implements View.OnClickListener {
    private final ArtImageActivity act;

    public AdsClickListener(ArtImageActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (act.isNetworkAvailable() && ArtImageActivity.isAdLoadAllowed(act)) {
            ArtImageActivity.showAdAndLoad(act);
        } else {
            ArtImageActivity.getRecyclerView(act).setAdapter(new FrameAdapter(act, act.extraImageIds));
            act.basicArray.recycle();
            act.maskArray.recycle();
            act.basicArray = act.getResources().obtainTypedArray(R.array.art_free);
            act.maskArray = act.getResources().obtainTypedArray(R.array.mask_art_free);
            ArtImageActivity.triggerFrameShow(act);
        }
    }
}
