/*
 * Removes one image from the app-wide selection when tapped. It lowers minPosition first when the
 * screen came from the preview, then notifies the adapter's listener, warns when too few images
 * remain, and rebinds the whole list.
 */
package app.adapters.gallery;

import android.view.View;
import android.widget.Toast;

import model.CategoryItem;

public class SelectedImageRemoveListener implements View.OnClickListener {

    /**
     * The index is captured when the listener is made; it stays correct only because every removal
     * rebinds all rows.
     */
    public final int position;
    public final CategoryItem item;
    public final SelectedImageAdapter adapter;

    public SelectedImageRemoveListener(final SelectedImageAdapter adapter,
                                final int position, final CategoryItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        if (adapter.activity.fromPreview) {
            // From preview, minPosition drops to one before the removed index, never below 0. For
            // example, removing index 5 with minPosition 10 gives 4.
            adapter.app.minPosition = Math.min(adapter.app.minPosition, Math.max(0, position - 1));
        }
        // Removal happens first, so the callback and the minimum check both see the shortened
        // list.
        adapter.app.removeSelectedImage(position);

        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, item);
        }

        // The warning only informs; the removal has already happened and is not undone.
        if (adapter.isBelowMinimum()) {
            Toast.makeText(
                    adapter.activity, "At least 6 images require \n" +
                            "if you want to remove this images than add more images.", Toast.LENGTH_SHORT).show();
        }

        // A full rebind is needed because removal shifts every later position, and remove-button
        // visibility depends on the list size.
        adapter.notifyDataSetChanged();
    }
}
