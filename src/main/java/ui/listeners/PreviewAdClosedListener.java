/*
 * Interstitial listener for the preview screen that acts on close according to adAction. Value 1
 * opens ProgressActivity and then finishes the preview; value 0 only finishes it.
 */
package ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.lansafen.lyricalvideo.Activity.PreviewActivity;
import com.lansafen.lyricalvideo.Activity.ProgressActivity;

public class PreviewAdClosedListener extends AdListener {
    public final PreviewActivity activity;

    public PreviewAdClosedListener(PreviewActivity activity) {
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

        PreviewActivity activity = this.activity;
        int adAction = activity.adAction;
        if (adAction == 1) {
            Intent intent = new Intent(activity.context, ProgressActivity.class);
            // CLEAR_TOP removes the activities above an existing ProgressActivity instance in the
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            activity = this.activity;
        } else if (adAction != 0) {
            // Any other adAction leaves the preview open.
            return;
        }
        activity.finish();
    }
}
