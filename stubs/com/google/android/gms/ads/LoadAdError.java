// Stands in for Google Mobile Ads' LoadAdError: the error a failed load reports (here always no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    public static LoadAdError noFill() {
        // Carries no code or message; the SDK's no-fill error reports code 3.
        return new LoadAdError();
    }

    /**
     * Runs r on the main looper, where the real SDK delivers its callbacks.
     */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
