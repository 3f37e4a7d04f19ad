/*
 * Dialog button handler that closes the dialog it receives, whatever button index arrives in
 * which.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.lansafen.lyricalvideo.Activity.PreviewActivity;

public class PreviewDismissListener implements DialogInterface.OnClickListener {
    public PreviewDismissListener(PreviewActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
