/*
 * Dialog button handler that opens the system Settings screen through the
 * android.settings.SETTINGS action, started for result with request code 0.
 */
package ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.lansafen.lyricalvideo.Activity.PreviewActivity;

public class PreviewSettingsListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;

    public PreviewSettingsListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
    }
}
