// Stand-in for androidx.appcompat.app.AlertController: only its AlertParams, the values an alert dialog is built from.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;

        /**
         * The context is dropped here, unlike AndroidX, which keeps it.
         */
        public AlertParams(Context context) {
        }
    }
}
