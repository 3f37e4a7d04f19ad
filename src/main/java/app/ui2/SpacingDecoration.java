/*
 * RecyclerView decoration that puts the same spacing on every item's left, right and bottom, and
 * twice that spacing above items in the first row, with none above later rows.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.left = this.spacing;
        rect.right = this.spacing;
        rect.bottom = this.spacing;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column, so only position 0
        // gets the doubled top margin; with 3 spans, positions 0 to 2 get it.
        int spanCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // items in the first row get a double top margin
        rect.top = recyclerView.getChildAdapterPosition(view) < spanCount ? this.spacing * 2 : 0;
    }
}
