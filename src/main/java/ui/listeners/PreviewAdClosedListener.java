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
        int adPurpose = activity.adAction;
        // adAction 1 opens ProgressActivity and then finishes. Action 0 only finishes, and any
        // other value leaves the preview open.
        if (adPurpose == 1) {
            Intent i = new Intent(activity.context, ProgressActivity.class);
            // CLEAR_TOP reuses an existing ProgressActivity in the task and closes the activities
            // above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(i);
            activity = this.activity;
        } else if (adPurpose != 0) {
            return;
        }
        activity.finish();
    }
}
