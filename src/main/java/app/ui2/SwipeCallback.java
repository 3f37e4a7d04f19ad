/*
 * ItemTouchHelper callback that lets the user reorder items by long-press drag and, outside a
 * grid, swipe them while they fade. Reordering is handed to the adapter, which must be a
 * GridSelectionAdapter because onMove and clearView both cast to it. When a gesture ends,
 * clearView restores full opacity and refreshes the adapter if its changed flag is set. Allowed
 * movements depend on the layout manager: a grid gets drag flags only, any other layout gets drag
 * and swipe flags.
 */
package app.ui2;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.gallery.GridSelectionAdapter;
import app.interfaces.ItemAdapter;
import app.interfaces.ItemViewHolder;

public class SwipeCallback extends ItemTouchHelper.Callback {

    public final ItemAdapter adapter;


    public SwipeCallback(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Swiping lowers alpha in onChildDraw, so it is reset here or a recycled view would stay
        // faded.
        viewHolder.itemView.setAlpha(1.0f);
        GridSelectionAdapter gridSelectionAdapter = (GridSelectionAdapter) adapter;
        // A full refresh runs only when the adapter has flagged a change; the flag is read here
        // but not cleared.
        if (gridSelectionAdapter.changed) {
            gridSelectionAdapter.notifyDataSetChanged();
        }
        if (viewHolder instanceof ItemViewHolder) {
            GridSelectionAdapter.GridViewHolder gridViewHolder = (GridSelectionAdapter.GridViewHolder) viewHolder;
        }
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moves between items of different view types are refused and leave the adapter untouched.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        ItemAdapter itemAdapter = this.adapter;
        ((GridSelectionAdapter) itemAdapter).moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }


    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // fade the item out while it is being swiped
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with swipe distance: on a 400 px wide item, dX = -100 gives 1 -
            // 100/400 = 0.75; returning skips the default swipe drawing so only this translation
            // applies.
            viewHolder.itemView.setAlpha(1.0f - (Math.abs(dX) / viewHolder.itemView.getWidth()));
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The condition holds when the state is not idle and the holder is an ItemViewHolder; only
        // then is the holder cast to GridViewHolder and onItemClear called.
        if (!(actionState == ItemTouchHelper.ACTION_STATE_IDLE || !(viewHolder instanceof ItemViewHolder))) {
            ((GridSelectionAdapter.GridViewHolder) viewHolder).onItemClear();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = 15;
            swipeFlags = 0;
        } else {
            // In a list the result is (3 << 16) | 51 | (48 << 8) = 208947; in a grid the swipe
            // byte is zero, giving (15 << 16) | 15 = 983055.
            dragFlags = 3;
            swipeFlags = 48;
        }
        // drag flags in the drag state byte, swipe flags in the swipe state byte, both in the idle byte
        return (dragFlags << 16) | ((swipeFlags | dragFlags) << 0) | (swipeFlags << 8);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }


    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
