/*
 * Returns getScrollY widened to float, with no scaling or other transformation.
 */
package views;

import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * The vertical scroll offset of the view's content.
     */
    public static float getOffset(View view) {
        return view.getScrollY();
    }
}
