// Stands in for Google Mobile Ads' UnifiedNativeAd: the native ad an AdLoader would hand out (it never does here).
package com.google.android.gms.ads.formats;

/**
 * Only three text getters; the SDK's also gives images, icon and more.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
