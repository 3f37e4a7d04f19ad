/*
 * Closes the no-connection dialog on any key event, whatever its code, and forwards it to the
 * fragment's activity as a back press; returning true marks the key as handled.
 */
package app.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final PopularFragment fragment;
    public final Dialog dialog;

    public DialogBackKeyListener(PopularFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        this.dialog.dismiss();
        fragment.getActivity().onBackPressed();
        return true;
    }
}
