/*
 * Click listener that dismisses the dialog it was built with each time the view it is attached to
 * is clicked.
 */
package ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.lansafen.lyricalvideo.Activity.PreviewActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(PreviewActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
