/*
 * Renders a loaded native ad as a vertical stack of three plain text lines, replaces whatever the
 * ad layout held with it, and reveals the layout.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a loaded native ad's headline, body and call to action in the layout.
 */
public final class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Activity activity;
    public final NativeAdLayout views;

    public NativeAdListener(Activity activity, NativeAdLayout views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // An ad that arrives after the activity began finishing is destroyed at once, and no views
        // are built for the closing screen.
        if (activity.isFinishing()) {
            unifiedNativeAd.destroy();
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[]{unifiedNativeAd.getHeadline(), unifiedNativeAd.getBody(),
                unifiedNativeAd.getCallToAction()}) {
            TextView line = new TextView(activity);
            line.setText(text);
            content.addView(line);
        }
        // Earlier content is cleared, so a second load replaces the previous ad instead of
        // stacking under it.
        views.removeAllViews();
        views.addView(content);
        views.setVisibility(View.VISIBLE);
    }
}
