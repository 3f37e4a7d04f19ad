/*
 * Adds a gallery image to the app-wide selection when its row is tapped, after checking the
 * 15-image cap and that the file still exists, then rebinds the row and forwards the tap to the
 * adapter's optional click listener.
 */
package app.adapters.gallery;

import android.view.View;
import android.widget.Toast;

import com.lansafen.lyricalvideo.Activity.AppController;

import model.CategoryItem;

import java.io.File;

public class ImageSelectListener implements View.OnClickListener {

    public final CategoryItem item;
    public final int position;
    public final FolderAdapter adapter;

    public ImageSelectListener(FolderAdapter adapter, CategoryItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The 15-image cap is checked first: at 15 selected, the tap is refused even for a valid
        // image.
        if (adapter.app.getSelectedImages().size() >= 15) {
            Toast.makeText(adapter.app,
                    "Select maximum 15 images to create video.", Toast.LENGTH_SHORT)
                .show();
            return;
        }

        // The image is added only if its file is still on disk. Only this row is rebound to show
        // its selected state.
        if (new File(item.path).exists()) {

            // Clearing the shared flag marks this as a plain selection, unlike the crop path in
            // CropClickListener, which sets it.
            AppController.isThumbSelection = false;
            // addSelectedImage appends even when the item is already selected, so repeated taps
            // add duplicate entries, each raising selectedCount by one.
            adapter.app.addSelectedImage(item);
            adapter.notifyItemChanged(position);

            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick(view, item);
            }
        } else {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_SHORT)
                .show();
        }
    }
}
