/*
 * Shows the images of the currently selected category as a grid of square thumbnails, and marks
 * any image with a nonzero selectedCount with a check mark over a dark tint. The adapter keeps no
 * list of its own: both the row count and each bound item are read from AppController's category
 * items for the selected category. That data and the selection must therefore not change without
 * notifying the adapter. Taps and crop taps go to ImageSelectListener and CropClickListener along
 * with the item and its position.
 */
package app.adapters.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.R;

import imagecache.CacheStrategy;
import imageloading.ImageLoader;
import imageloading.ImageRequestManager;
import imageoptions.ImageOptions;

import app.interfaces.ItemCallback;
import app.ui.AppUtils;
import model.CategoryItem;

public class FolderAdapter extends RecyclerView.Adapter {


    public LayoutInflater inflater;
    public ImageRequestManager requestManager;
    /**
     * AppController singleton, captured when the adapter is constructed.
     */
    public AppController app = AppController.instance;
    public ItemCallback<Object> clickListener;
    public Context context;

    public FolderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        requestManager = ImageLoader.with(context);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        return new FolderViewHolder(inflater.inflate(R.layout.items_folder,
                parent, false));

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        // Looked up again on every bind, so it reflects the category selected at bind time.
        final CategoryItem item = app.getCategoryItems(app.getSelectedCategory()).get(position);


        folderHolder.title.setSelected(true);
        // The title acts as a badge: empty text on a transparent background when unselected, and a
        // check mark on black_50 when selected.
        folderHolder.title.setText(item.selectedCount == 0 ? "" : "✓");
        ImageOptions options = new ImageOptions()
                .placeholder(R.mipmap.ic_launcher_round)
                .cacheStrategy(CacheStrategy.DEFAULT);
        requestManager.load(item.path).apply(options).into(folderHolder.thumb);
        if (item.selectedCount == 0) {
            folderHolder.title.setBackgroundColor(Color.TRANSPARENT);
        } else {
            folderHolder.title.setBackgroundColor(context.getResources().getColor(R.color.black_50));
        }

        folderHolder.clickableView.setOnClickListener(new ImageSelectListener(this, item, position));
        folderHolder.cropButton.setOnClickListener(new CropClickListener(this, folderHolder, position, item));

    }

    @Override
    public int getItemCount() {
        return app.getCategoryItems(app.getSelectedCategory()).size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameMain;
        public ImageView thumb;
        public TextView title;
        public final int itemSize;
        public View clickableView;
        public ImageView cropButton;

        public FolderViewHolder(View view) {
            super(view);
            frameMain = view.findViewById(R.id.flMain);
            thumb = view.findViewById(R.id.imgThumb);
            title = view.findViewById(R.id.tvTitle);
            clickableView = view.findViewById(R.id.clickableView);
            cropButton = view.findViewById(R.id.dCrop);
            // Three square cells per row after a 100dp margin
            itemSize = (int) (itemView.getResources().getDisplayMetrics().widthPixels - AppUtils.dipToPx(100.0F, context)) / 3;
            // For example, a 1080 px wide screen where dipToPx returns 300 gives (1080 - 300) / 3
            // = 260 px. The frame's layout params are set to this width and height before the
            // first layout.
            frameMain.getLayoutParams().width = itemSize;
            frameMain.getLayoutParams().height = itemSize;
        }
    }
}
