/*
 * Long-pressing a grid thumbnail hands that cell's holder to the adapter's drag helper to begin a
 * drag, and returns true so the press counts as consumed.
 */
package app.adapters.gallery;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final GridSelectionAdapter.GridViewHolder holder;
    public final GridSelectionAdapter adapter;

    public ItemLongClickListener(final GridSelectionAdapter adapter, final GridSelectionAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View v) {
        adapter.dragHelper.onStartDrag(holder);
        return true;
    }
}
