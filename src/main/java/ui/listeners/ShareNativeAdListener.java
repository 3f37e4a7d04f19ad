/*
 * Shows a loaded native ad in the share screen's my_template TemplateView, hiding dLoadingAd and
 * making the template visible.
 */
package ui.listeners;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lansafen.lyricalvideo.Activity.ShareVideoActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.nativetemplates.TemplateView;

import com.lansafen.lyricalvideo.nativetemplates.NativeTemplateStyle;

public class ShareNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener  {
    public final ShareVideoActivity activity;

    public ShareNativeAdListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        TemplateView template = activity.findViewById(R.id.my_template);
        activity.findViewById(R.id.dLoadingAd).setVisibility(View.GONE);
        template.setVisibility(View.VISIBLE);
        // A new style takes its background from the activity. It is applied to the template before
        // the ad is handed over through setNativeAd.
        NativeTemplateStyle styles = new NativeTemplateStyle();
        styles.background = activity.background;
        template.setStyles(styles);
        template.setNativeAd(unifiedNativeAd);
    }
}
