// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public LinearSmoothScroller(Context context) {
    }

    protected int getVerticalSnapPreference() {
        return SNAP_TO_ANY;
    }

    protected int getHorizontalSnapPreference() {
        return SNAP_TO_ANY;
    }

    @Override
    protected int snapPreference(boolean vertical) {
        return vertical ? getVerticalSnapPreference() : getHorizontalSnapPreference();
    }
}
