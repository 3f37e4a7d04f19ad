/*
 * Callers fill the builder's AlertController.AlertParams. create or show then copies the title,
 * message and up to two buttons onto a new AppAlertDialog with the builder's theme. No other
 * params fields are carried over.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/**
 * An alert dialog built from AlertController's parameters: title, message and two buttons.
 */
public class AppAlertDialog extends AlertDialog {

    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public final Context context;
        public final int theme;
        public final AlertController.AlertParams params;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
            this.params = new AlertController.AlertParams(context);
        }

        /**
         * Each call builds a new dialog from the current params, so one builder can produce
         * several dialogs.
         */
        public AppAlertDialog create() {
            AppAlertDialog dialog = new AppAlertDialog(context, theme);
            dialog.setTitle(params.mTitle);
            dialog.setMessage(params.mMessage);
            // A button is added only when its text is set; with a null listener the button still
            // closes the dialog.
            if (params.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            }
            if (params.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            }
            return dialog;
        }

        public AppAlertDialog show() {
            AppAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
