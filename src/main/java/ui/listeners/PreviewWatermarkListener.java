/*
 * Builds and shows a new remove-watermark dialog on each click and stores it in the activity's
 * removeWatermarkDialog. Yes swaps the prompt for a loading state and asks the activity to load a
 * rewarded ad. Cancel and no both close the dialog, and cancel also destroys any rewarded ad.
 */
package ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansafen.lyricalvideo.Activity.PreviewActivity;
import com.lansafen.lyricalvideo.R;

public class PreviewWatermarkListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public PreviewWatermarkListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreviewActivity activity = this.activity;
        // Each click replaces this field. The inner listeners read the field when they fire, so
        // they act on whichever dialog it holds at that time.
        activity.removeWatermarkDialog = new Dialog(activity, R.style.WideDialog);
        activity.removeWatermarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and taps outside do not close it; only the buttons do.
        activity.removeWatermarkDialog.setCancelable(false);
        // The window background is transparent, so only what the inflated layout draws shows.
        activity.removeWatermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.removeWatermarkDialog.setContentView(R.layout.dialog_remove_watermark);
        Button noButton = activity.removeWatermarkDialog.findViewById(R.id.btn_no);
        // Yes shows the cancel button and the spinner, hides the text and both choice buttons, and
        // sets a waiting title. All of this happens before loadRewardedVideoAd, so the loading
        // state is visible while the ad is fetched.
        activity.removeWatermarkDialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((Button) activity.removeWatermarkDialog.findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
                ((ProgressBar) activity.removeWatermarkDialog.findViewById(R.id.loadingVideo)).setVisibility(View.VISIBLE);
                ((TextView) activity.removeWatermarkDialog.findViewById(R.id.loadingText)).setVisibility(View.GONE);
                ((Button) activity.removeWatermarkDialog.findViewById(R.id.btn_yes)).setVisibility(View.GONE);
                ((Button) activity.removeWatermarkDialog.findViewById(R.id.btn_no)).setVisibility(View.GONE);
                ((TextView) activity.removeWatermarkDialog.findViewById(R.id.Title)).setText("Wait Video Ad Loading !");
                activity.loadRewardedVideoAd();
            }
        });
        activity.removeWatermarkDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.removeWatermarkDialog.dismiss();
                activity.removeWatermarkDialog.cancel();
                // destroy runs only when a rewarded ad object has been set on the activity.
                if (activity.rewardedVideoAd != null) {
                    activity.rewardedVideoAd.destroy(activity);
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.removeWatermarkDialog.dismiss();
                activity.removeWatermarkDialog.cancel();
            }
        });
        activity.removeWatermarkDialog.show();
    }
}
