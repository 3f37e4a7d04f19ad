// Stands in for Facebook Audience Network's AudienceNetworkAds: there is no network to initialise.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
