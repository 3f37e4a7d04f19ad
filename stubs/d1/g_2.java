// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (short name g_2).
package d1;

import androidx.recyclerview.widget.RecyclerView;

public class g_2 extends RecyclerView.ItemAnimator {
}
