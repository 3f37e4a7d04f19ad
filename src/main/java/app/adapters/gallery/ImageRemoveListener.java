package app.adapters.gallery;

import android.view.View;
import android.widget.Toast;

import com.lansafen.lyricalvideo.Activity.AppController;

import model.CategoryItem;

import java.io.File;

public class ImageRemoveListener implements View.OnClickListener {

    public final CategoryItem item;
    public final int position;
    public final FolderAdapter holder;

    public ImageRemoveListener(FolderAdapter holder, CategoryItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The 15-image cap is checked first: at 15 selected, the tap is refused even for a valid
        // image. Toast duration 0 is LENGTH_SHORT.
        if (holder.app.getSelectedImages().size() >= 15) {
            Toast.makeText(holder.app,
                    "Select maximum 15 images to create video.", 0)
                .show();
            return;
        }

        // The image is added only if its file is still on disk. Only this row is rebound to show
        // its selected state.
        if (new File(item.path).exists()) {

            AppController.isThumbSelection = false;
            holder.app.addSelectedImage(item);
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
