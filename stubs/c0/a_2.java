// Stand-in for androidx.core.app.ActivityCompat under its short name a_2; a() is requestPermissions.
package c0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 extends ActivityCompat {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
