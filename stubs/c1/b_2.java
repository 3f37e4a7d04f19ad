// Stand-in for the recyclerview library's R.dimen (short name b_2): the item touch helper's swipe velocities.
package c1;

import com.lansafen.lyricalvideo.R;

public final class b_2 {
    public static final int item_touch_helper_swipe_escape_velocity = R.dimen.item_touch_helper_swipe_escape_velocity;
    public static final int item_touch_helper_swipe_escape_max_velocity = R.dimen.item_touch_helper_swipe_escape_max_velocity;

    private b_2() {
    }
}
