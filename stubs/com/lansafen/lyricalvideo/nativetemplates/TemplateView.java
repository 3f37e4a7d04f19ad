// Stands in for the native ad template view: a plain FrameLayout that shows a native ad's headline, body and call to action.
package com.lansafen.lyricalvideo.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;


public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.background != null) {
            setBackground(styles.background);
        }
    }

    /**
     * Builds three plain text views in code; the native templates inflate a small or medium layout
     * with icon, rating and media as well.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        removeAllViews();
        UnifiedNativeAdView adView = new UnifiedNativeAdView(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        adView.setHeadlineView(addText(column, nativeAd.getHeadline()));
        adView.setBodyView(addText(column, nativeAd.getBody()));
        adView.setCallToActionView(addText(column, nativeAd.getCallToAction()));
        adView.addView(column);
        adView.setNativeAd(nativeAd);
        addView(adView);
    }

    private TextView addText(LinearLayout column, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        column.addView(view);
        return view;
    }
}
