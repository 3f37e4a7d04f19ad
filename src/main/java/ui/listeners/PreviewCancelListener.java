/*
 * Dialog button listener that dismisses whichever dialog it is attached to, whatever button was
 * pressed.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.lansafen.lyricalvideo.Activity.PreviewActivity;

public class PreviewCancelListener implements DialogInterface.OnClickListener {
    public PreviewCancelListener(PreviewActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
