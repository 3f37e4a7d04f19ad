/*
 * When a native ad loads, stores it on the progress activity, hides the loading and failed views,
 * and shows the ad in fl_adplaceholder using the ad_native layout.
 */
package ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lansafen.lyricalvideo.Activity.ProgressActivity;
import com.lansafen.lyricalvideo.R;

public class ProgressNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ProgressActivity activity;

    public ProgressNativeAdListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        ProgressActivity activity = this.activity;
        UnifiedNativeAd previousAd = activity.nativeAd;
        // The ad held before is destroyed before it is replaced, so only the newest one stays
        // referenced.
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.activity.nativeAd = nativeAd;
        this.activity.findViewById(R.id.txtLoading).setVisibility(View.GONE);
        this.activity.findViewById(R.id.failed).setVisibility(View.GONE);
        LinearLayout adContainer = this.activity.findViewById(R.id.fl_adplaceholder);
        // Inflated with a null parent, then filled in by the activity's populateNativeAdView.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ad_native, null);
        activity.populateNativeAdView(nativeAd, adView);
        // Clearing the container first keeps a single ad view when loads repeat.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
