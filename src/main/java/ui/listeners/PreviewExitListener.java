/*
 * Exit button handler for the preview. It shows the interstitial if one is loaded and otherwise
 * finishes the activity directly.
 */
package ui.listeners;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.lansafen.lyricalvideo.Activity.PreviewActivity;

public class PreviewExitListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public PreviewExitListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreviewActivity activity = this.activity;
        // Set before the ad is shown, so a close handler that reads adAction, such as
        // PreviewAdClosedListener, sees 0 and only finishes.
        activity.adAction = 0;
        InterstitialAd interstitialAd = activity.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        } else {
            this.activity.finish();
        }
    }
}
