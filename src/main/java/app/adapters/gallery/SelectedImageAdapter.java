/*
 * Shows the user's selected images as a strip of fixed-size thumbnails with remove buttons,
 * reading the list from AppController on every count, type and bind call. Unless showPlaceholders
 * is true, the list is padded with invisible type-1 slots that still take up layout space. Removal
 * is handed to SelectedImageRemoveListener with the position and item, and the remove buttons are
 * hidden while isBelowMinimum holds.
 */
package app.adapters.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.GalleryImageSelectActivity;
import com.lansafen.lyricalvideo.R;

import imagecache.CacheStrategy;
import imageloading.ImageLoader;
import imageloading.ImageRequestManager;
import imageoptions.ImageOptions;

import app.interfaces.ItemCallback;
import model.CategoryItem;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public ImageRequestManager requestManager;
    public ItemCallback<Object> listener;
    public GalleryImageSelectActivity activity;
    public boolean showPlaceholders = false;
    public AppController app;

    public SelectedImageAdapter(GalleryImageSelectActivity activity) {
        this.activity = activity;
        this.app = AppController.instance;
        this.inflater = LayoutInflater.from(this.activity);
        this.requestManager = ImageLoader.with(this.activity);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SelectedViewHolder selectedHolder = (SelectedViewHolder) holder;
        // Type-1 slots are made invisible, not gone, so they still occupy a cell.
        if (getItemViewType(position) == 1) {
            selectedHolder.container.setVisibility(View.INVISIBLE);
        } else {
            selectedHolder.container.setVisibility(View.VISIBLE);
            final ArrayList<CategoryItem> list = app.getSelectedImages();
            CategoryItem item;
            // A position beyond the selected list binds an empty CategoryItem rather than
            // throwing.
            if (list.size() <= position) {
                item = new CategoryItem();
            } else {
                item = list.get(position);
            }

            ImageOptions options = new ImageOptions()
                    .placeholder(R.mipmap.ic_launcher_round)
                    .cacheStrategy(CacheStrategy.DEFAULT);
            requestManager
                    .load(item.path)
                    .apply(options)
                    .into(selectedHolder.thumb);

            if (isBelowMinimum()) {
                selectedHolder.removeButton.setVisibility(View.GONE);
            } else {
                selectedHolder.removeButton.setVisibility(View.VISIBLE);
            }
            selectedHolder.removeButton.setOnClickListener(new SelectedImageRemoveListener(this, position, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        final View view = inflater.inflate(R.layout.item_selected_image, parent, false);
        final SelectedViewHolder viewHolder = new SelectedViewHolder(view);

        if (getItemViewType(type) == 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return viewHolder;
    }

    /**
     * Adds 20 empty slots after the selected images unless showPlaceholders is set
     */
    @Override
    public int getItemCount() {
        final ArrayList<CategoryItem> list = app.getSelectedImages();
        return showPlaceholders ? list.size() : list.size() + 20;
    }

    @Override
    public int getItemViewType(int position) {
        final ArrayList<CategoryItem> list = app.getSelectedImages();
        // With 5 selected images and showPlaceholders false, the count is 25: positions 0 to 4 are
        // type 0 and 5 to 24 are type 1. With showPlaceholders true, the count is 5 and every
        // position is type 0.
        return showPlaceholders || position < list.size() ? 0 : 1;
    }

    /**
     * True when three or fewer images are selected and the activity was opened from the preview.
     * There, 3 images hide every remove button and 4 show them.
     */
    public boolean isBelowMinimum() {
        final ArrayList<CategoryItem> list = app.getSelectedImages();
        return list.size() <= 3 && activity.fromPreview;
    }


    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        /**
         * One fifth of the screen width, so a 1080 px screen gives 216 px square thumbnails. Field
         * initializers run after super(view), so itemView is already set here.
         */
        public final int thumbSize = itemView.getResources().getDisplayMetrics().widthPixels / 5;
        public View container;
        public ImageView thumb, removeButton;

        public SelectedViewHolder(final View view) {
            super(view);

            container = view;
            thumb = view.findViewById(R.id.ivThumb);
            removeButton = view.findViewById(R.id.ivRemove);
            final ViewGroup.LayoutParams params = thumb.getLayoutParams();
            params.width = params.height = thumbSize;
            thumb.setLayoutParams(params);
        }
    }
}
