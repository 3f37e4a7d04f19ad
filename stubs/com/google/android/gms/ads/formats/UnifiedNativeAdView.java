// Stands in for Google Mobile Ads' UnifiedNativeAdView: a plain FrameLayout that holds the views showing a native ad's parts.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the SDK's view registers the ad and its asset views for clicks and
     * impressions.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }
}
