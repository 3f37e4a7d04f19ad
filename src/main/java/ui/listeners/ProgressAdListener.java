/*
 * On ad load failure, hides the progress screen's txtLoading view and shows its failed view. Other
 * ad events keep the default AdListener behaviour.
 */
package ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lansafen.lyricalvideo.Activity.ProgressActivity;
import com.lansafen.lyricalvideo.R;

public class ProgressAdListener extends AdListener {
    public final ProgressActivity activity;

    public ProgressAdListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.activity.findViewById(R.id.txtLoading).setVisibility(View.GONE);
        this.activity.findViewById(R.id.failed).setVisibility(View.VISIBLE);
    }
}
