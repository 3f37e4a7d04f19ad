/*
 * The view holder passed in identifies which row begins the drag.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    /**
     * Starts dragging the row of the given view holder.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
