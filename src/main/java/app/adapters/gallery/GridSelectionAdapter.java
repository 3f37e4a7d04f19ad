/*
 * Backs a drag-to-reorder grid of the chosen images. A long press on a thumbnail starts a drag
 * through OnStartDragListener, and moveItem shifts the entry inside items and tells the
 * RecyclerView to animate the move. The row count comes from items, while each cell's picture is
 * read from AppController's selected-images list at the same position.
 */
package app.adapters.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.R;

import imagecache.CacheStrategy;
import imageloading.ImageLoader;
import imageloading.ImageRequestManager;
import imageoptions.ImageOptions;

import app.interfaces.ItemAdapter;
import app.interfaces.ItemViewHolder;
import model.CategoryItem;
import app.ui2.OnStartDragListener;

import java.util.ArrayList;

/**
 * Helps re-order images by drag and drop
 */
public class GridSelectionAdapter extends RecyclerView.Adapter implements ItemAdapter {

    /** true if items have been rearranged **/
    public Boolean changed = false;
    /**
     * Receives the holder to drag when a thumbnail is long-pressed.
     */
    public final OnStartDragListener dragHelper;
    public ArrayList<CategoryItem> items;
    public AppController app = AppController.instance;
    public Activity activity;

    public GridSelectionAdapter(final Activity activity, final OnStartDragListener dragHelper,
                                final ArrayList<CategoryItem> items) {
        this.dragHelper = dragHelper;
        this.items = items;
        this.activity = activity;
    }

    /**
     * Moves one entry by inserting a reference at the target and then removing the old one. From 4
     * to 1, it inserts at 1, the original shifts to 5, and index 5 is removed. From 1 to 4, it
     * inserts at 5 and removes index 1, which leaves the item at 4. Equal positions leave the list
     * unchanged and reset changed to false. The result is always true.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            if (fromPosition > toPosition) {
                items.add(toPosition, items.get(fromPosition));
                items.remove(fromPosition + 1);
            } else {
                items.add(toPosition + 1, items.get(fromPosition));
                items.remove(fromPosition);
            }
            notifyItemMoved(fromPosition, toPosition);
            this.changed = true;
        } else {
            this.changed = false;
        }

        return true;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder base, @SuppressLint("RecyclerView") final int position) {
        final GridViewHolder holder = (GridViewHolder) base;
        ImageOptions options = new ImageOptions()
                .placeholder(R.mipmap.ic_launcher_round)
                .cacheStrategy(CacheStrategy.DEFAULT);
        ImageRequestManager requestManager = ImageLoader.with(activity);

        final ArrayList<CategoryItem> list = app.getSelectedImages();
        CategoryItem item;
        // Positions past the end of the selected list bind an empty CategoryItem instead of
        // throwing.
        if (list.size() <= position) {
            item = new CategoryItem();
        } else {
            item = list.get(position);
        }

        requestManager
                .load(item.path)
                .apply(options)
                .into(holder.thumb);

        // Set 01 to 09, for other positions set 10 - N
        holder.numberText.setText(position <= 8 ? "0" + String.valueOf(position + 1)
                : String.valueOf(position + 1));

        // A new listener is attached on each bind, tied to this holder rather than to a fixed
        // position.
        holder.thumb.setOnLongClickListener(new ItemLongClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        return new GridViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_selected_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder implements ItemViewHolder {
        public ImageView thumb;
        public TextView numberText;

        public GridViewHolder(final View view) {
            super(view);

            numberText = view.findViewById(R.id.textNumber);
            thumb = view.findViewById(R.id.ivThumb);
        }

        public void onItemClear() {
            // null action
        }
    }
}
