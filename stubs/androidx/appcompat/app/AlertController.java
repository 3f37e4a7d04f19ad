// Stand-in for androidx.appcompat.app.AlertController: only its AlertParams, the values an alert dialog is built from (short field names as its callers use them).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        /** Title. */
        public CharSequence f;
        /** Message. */
        public CharSequence h;
        /** Positive button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        /** Negative button text and listener. */
        public CharSequence l;
        public DialogInterface.OnClickListener n;

        public AlertParams(Context context) {
        }
    }
}
