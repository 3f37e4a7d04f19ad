// Stand-in for a LinearSmoothScroller that lines the target row up with the top of the list.
package d1;

import android.content.Context;

public class TopSmoothScroller extends p_2 {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int b() {
        return SNAP_TO_START;
    }

    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
