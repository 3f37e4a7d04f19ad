// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller (short name p_2); b() is the vertical snap preference.
package d1;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class p_2 extends RecyclerView.SmoothScroller {
    public p_2(Context context) {
    }

    /** Vertical snap preference: SNAP_TO_START, SNAP_TO_END or SNAP_TO_ANY. */
    public int b() {
        return SNAP_TO_ANY;
    }

    public int getHorizontalSnapPreference() {
        return SNAP_TO_ANY;
    }

    @Override
    protected int snapPreference(boolean vertical) {
        return vertical ? b() : getHorizontalSnapPreference();
    }
}
