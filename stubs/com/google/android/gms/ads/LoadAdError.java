// Stands in for Google Mobile Ads' LoadAdError: the error a failed load reports (here always no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
    }

    /**
     * Runs r on the main looper, where the real SDK delivers its callbacks.
     */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
