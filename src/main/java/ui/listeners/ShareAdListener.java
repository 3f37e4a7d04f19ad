/*
 * On ad load failure, hides both the share screen's dLoadingAd and admobAD views, so neither the
 * loading view nor the ad slot stays on screen. Ad clicks do nothing.
 */
package ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lansafen.lyricalvideo.Activity.ShareVideoActivity;
import com.lansafen.lyricalvideo.R;

public class ShareAdListener extends AdListener {
    public final ShareVideoActivity activity;

    public ShareAdListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.activity.findViewById(R.id.dLoadingAd).setVisibility(View.GONE);
        this.activity.findViewById(R.id.admobAD).setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {
    }
}
