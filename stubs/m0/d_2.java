// Stand-in for androidx.core.view.GestureDetectorCompat under its short name d_2.
package m0;

import android.content.Context;
import android.view.GestureDetector;

import androidx.core.view.GestureDetectorCompat;

public class d_2 extends GestureDetectorCompat {
    public d_2(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
