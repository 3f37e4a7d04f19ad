// Stands in for Google Mobile Ads' AdSize: a banner size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        // Ignores width and context; the SDK computes an adaptive banner size from them.
        return new AdSize();
    }
}
