/*
 * Interstitial listener for the gallery screen that acts only when the ad closes. It reads the
 * activity's pendingAction, then either opens the next screen or clears the selection, and
 * finishes the activity. Load and open events do nothing.
 */
package ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.GalleryImageSelectActivity;
import com.lansafen.lyricalvideo.Activity.ProgressVideoActivity;
import com.lansafen.lyricalvideo.Activity.SwapImageActivity;

public class GalleryInterstitialListener extends AdListener {
    public final GalleryImageSelectActivity activity;

    public GalleryInterstitialListener(GalleryImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {

        Intent in;
        GalleryImageSelectActivity activity = this.activity;
        // Values 1, 2 and 4 start ProgressVideoActivity with imagesTotal set to 1, 2 and 3. Value
        // 3 starts SwapImageActivity in a new task. Value 0 clears both AppController.imageList
        // and the controller's stored selection.
        int pendingAction = activity.pendingAction;
        if (pendingAction == 4) {
            in = new Intent(activity, ProgressVideoActivity.class);
            in.putExtra("imagesTotal", 3);
            this.activity.startActivity(in);
        } else if (pendingAction == 3) {
            in = new Intent(activity, SwapImageActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(in);
        } else if (pendingAction == 2) {
            in = new Intent(activity, ProgressVideoActivity.class);
            in.putExtra("imagesTotal", 2);
            this.activity.startActivity(in);
        } else if (pendingAction == 1) {
            in = new Intent(activity, ProgressVideoActivity.class);
            in.putExtra("imagesTotal", 1);
            this.activity.startActivity(in);
        } else if (pendingAction == 0) {
            AppController.imageList.clear();
            this.activity.appController.clearAll();
        } else {
            // Any other value returns early, so the gallery stays open.
            return;
        }
        // Reached only for values 0 to 4; each of them closes the gallery after its step.
        this.activity.finish();
    }
}
