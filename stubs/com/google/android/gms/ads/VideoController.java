// Stands in for Google Mobile Ads' VideoController: the video of a native ad (never any here).
package com.google.android.gms.ads;

/**
 * Has no play controls; the SDK's VideoController plays, pauses and mutes.
 */
public final class VideoController {

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
