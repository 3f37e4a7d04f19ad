/*
 * Handles a tap on a gallery row's crop control by checking the selection cap and that the row's
 * thumbnail loaded, then marking the tap as a thumbnail selection in the shared AppController
 * flag, rebinding the row and forwarding the item to the adapter's click listener.
 */
package app.adapters.gallery;

import android.view.View;
import android.widget.Toast;

import com.lansafen.lyricalvideo.Activity.AppController;

import model.CategoryItem;

public class CropClickListener implements View.OnClickListener {

    public final FolderAdapter.FolderViewHolder viewHolder;
    public final int position;
    public final CategoryItem item;
    public final FolderAdapter adapter;

    public CropClickListener(FolderAdapter adapter, FolderAdapter.FolderViewHolder viewHolder, int position, CategoryItem item) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // The same 15-image cap as the select listener applies; at 15 the tap is refused.
        if (adapter.app.getSelectedImages().size() >= 15) {
            Toast.makeText(adapter.app, "Select maximum 15 images to create video.", Toast.LENGTH_SHORT)
                .show();
            return;
        }

        // A null drawable means the thumbnail never loaded, so the image is treated as unusable.
        // This path changes no selection; it sets the thumb flag and rebinds the row.
        if (viewHolder.thumb.getDrawable() != null) {

            // isThumbSelection is static and shared, and ImageSelectListener sets it false, so it
            // records which of the two listeners handled the latest tap.
            AppController.isThumbSelection = true;
            adapter.notifyItemChanged(position);

            // The click callback is optional; without it the row still rebinds.
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick(view, item);
            }
        } else {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_SHORT)
                .show();
        }
    }
}
