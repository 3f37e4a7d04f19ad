package app.adapters.gallery;

import android.view.View;
import android.widget.Toast;

import com.lansafen.lyricalvideo.Activity.AppController;

import model.CategoryItem;

public class ImageAddListener implements View.OnClickListener {

    public final FolderAdapter.FolderViewHolder viewHolder;
    public final int position;
    public final CategoryItem item;
    public final FolderAdapter holder;

    public ImageAddListener(FolderAdapter holder, FolderAdapter.FolderViewHolder viewHolder, int position, CategoryItem item) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // The same 15-image cap as the remove listener applies; at 15 the tap is refused. Toast
        // duration 0 is LENGTH_SHORT.
        if (holder.app.getSelectedImages().size() >= 15) {
            Toast.makeText(holder.app, "Select maximum 15 images to create video.", 0)
                .show();
            return;
        }

        // A null drawable means the thumbnail never loaded, so the image is treated as unusable.
        // This path changes no selection; it sets the thumb flag and rebinds the row.
        if (viewHolder.thumb.getDrawable() != null) {

            AppController.isThumbSelection = true;
            holder.notifyItemChanged(position);

            if (holder.clickListener != null) {
                holder.clickListener.onItemClick(view, item);
            }
        } else {
            Toast.makeText(holder.app, "Image currpted or not support.", 0)
                .show();
        }
    }
}
