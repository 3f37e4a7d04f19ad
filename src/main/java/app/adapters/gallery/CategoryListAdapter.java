/*
 * Shows CategoryGroup entries as a RecyclerView list. Each row has its name, an icon loaded
 * through ImageLoader with a launcher-icon placeholder, and a marker view that is visible only on
 * the selected row. selectedPosition starts at 0, so the first row is marked before any tap.
 * CategoryItemClickListener handles taps, updating selectedPosition and reloading the home feed.
 * The adapter keeps the list it is given by reference, so outside changes to that list appear
 * after the next notify.
 */
package app.adapters.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.R;

import java.util.ArrayList;

import imagecache.CacheStrategy;

import imageloading.ImageLoader;

import imageoptions.ImageOptions;

import model.CategoryGroup;

public class CategoryListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<CategoryGroup> items;
    public int selectedPosition = 0;
    /**
     * The click handler checks this only for null and then casts it to
     * HomeFragment.CategoryListenerImpl. It stays null unless something sets it from outside.
     */
    public CategoryListener listener;



    public class CategoryHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public LinearLayout mainLayout;
        public TextView countView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            iconView = itemView.findViewById(R.id.imgIcon);
            mainLayout = itemView.findViewById(R.id.llMain);
            countView = itemView.findViewById(R.id.dview);

        }
    }

    public CategoryListAdapter(Context context, ArrayList<CategoryGroup> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_1, parent, false);

        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        categoryHolder.nameView.setText(items.get(position).name);
        ImageOptions defaultOp = new ImageOptions()
                .placeholder(R.mipmap.ic_launcher_round).cacheStrategy(CacheStrategy.DEFAULT);


        ImageLoader.with(context)
                .load(items.get(position).image).apply(defaultOp).into(categoryHolder.iconView);

        // Each bind creates a new listener that captures this position. Because
        // notifyDataSetChanged rebinds every row, the captured index stays in step with the row's
        // current position.
        categoryHolder.mainLayout.setOnClickListener(new CategoryItemClickListener(this, position));

        // countView serves as the selection indicator. For example, with selectedPosition 2, only
        // the row bound at position 2 shows it and every other row hides it.
        categoryHolder.countView.setVisibility(selectedPosition==position?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An empty marker interface. The behaviour is reached by casting the listener field to
     * HomeFragment.CategoryListenerImpl.
     */
    public interface CategoryListener {

    }

}
