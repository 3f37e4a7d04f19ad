/*
 * Native ad handler for ProgressVideoActivity. It follows the same steps as the progress screen's
 * handler but leaves the loading and failed views untouched.
 */
package ui.listeners;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lansafen.lyricalvideo.Activity.ProgressVideoActivity;
import com.lansafen.lyricalvideo.R;

public class ProgressVideoNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ProgressVideoActivity activity;

    public ProgressVideoNativeAdListener(ProgressVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        ProgressVideoActivity activity = this.activity;
        UnifiedNativeAd previousAd = activity.nativeAd;
        // Destroys the earlier native ad before the field takes the new one.
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        LinearLayout adContainer = activity.findViewById(R.id.fl_adplaceholder);
        // ad_native is inflated without a parent and bound by populateNativeAdView before it is
        // added.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ad_native, null);
        this.activity.populateNativeAdView(unifiedNativeAd, adView);
        // removeAllViews followed by addView leaves exactly one ad view in fl_adplaceholder.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
