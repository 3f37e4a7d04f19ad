/*
 * Ad listener for the progress video screen whose load-failure callback does nothing, so a failed
 * load changes no view.
 */
package ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lansafen.lyricalvideo.Activity.ProgressVideoActivity;

public class ProgressVideoAdListener extends AdListener {
    public ProgressVideoAdListener(ProgressVideoActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
