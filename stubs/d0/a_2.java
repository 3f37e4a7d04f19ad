// Stand-in for androidx.core.content.ContextCompat under its short name a_2; a() is checkSelfPermission.
package d0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 extends ContextCompat {
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
