package app.adapters.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.R;

import app.interfaces.ItemCallback;
import app.model.CategoryItem;
import app.utils.VideoRepository;

/**
 * Grid of the images in the folder currently selected in AppController. Every bind and count
 * re-reads that folder's list, so a position indexes whatever the folder holds at that moment.
 */
public class FolderAdapter extends RecyclerView.Adapter {


    public LayoutInflater inflater;
    public r2.k_2 requestManager;
    public AppController app = AppController.instance;
    public ItemCallback<Object> clickListener;
    public Context context;

    public FolderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        requestManager = r2.b_2.c(context);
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
        // This must be the same list getItemCount reads. If the selected folder changes without a
        // notify, get(position) can go out of range.
        final CategoryItem item = (CategoryItem) app.getImagesByFolder(app.getSelectedFolder()).get(position);


        folderHolder.title.setSelected(true);
        // A check mark shows only when selectedCount is nonzero. Zero gives an empty title.
        folderHolder.title.setText(item.selectedCount == 0 ? "" : "✓");
        n3.f_2 options = new n3.f_2()
                .a(R.mipmap.ic_launcher_round)
                .a(x2.k_2.a);
        requestManager.a(item.path).a(options).a(folderHolder.thumb);
        if (item.selectedCount == 0) {
            // Color 0 is fully transparent, which clears a dim overlay left on a recycled holder.
            folderHolder.title.setBackgroundColor(0);
        } else {
            folderHolder.title.setBackgroundColor(context.getResources().getColor(R.color.black_50));
        }

        // Both listeners are set again on every bind because holders are recycled across
        // positions.
        folderHolder.clickableView.setOnClickListener(new ImageRemoveListener(this, item, position));
        folderHolder.cropButton.setOnClickListener(new ImageAddListener(this, folderHolder, position, item));

    }

    @Override
    public int getItemCount() {
        return app.getImagesByFolder(app.getSelectedFolder()).size();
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
            frameMain = (FrameLayout) view.findViewById(R.id.flMain);
            thumb = (ImageView) view.findViewById(R.id.imgThumb);
            title = (TextView) view.findViewById(R.id.tvTitle);
            clickableView = view.findViewById(R.id.clickableView);
            cropButton = (ImageView) view.findViewById(R.id.dCrop);
            // Three square cells per row after a 100dp margin
            itemSize = (int) (itemView.getResources().getDisplayMetrics().widthPixels - VideoRepository.dpToPx(100.0F, context)) / 3;
            // Width and height get the same value so cells stay square. For example, 1080px of
            // width with 100dp converting to 300px gives (1080 - 300) / 3 = 260px.
            frameMain.getLayoutParams().width = itemSize;
            frameMain.getLayoutParams().height = itemSize;
        }
    }
}
