/*
 * Shows one row per key in AppController's category map, with keys sorted case-insensitively. Each
 * row shows the title and thumbnail of the first CategoryItem in that category, plus a checkbox
 * that marks the selected category. The constructor makes the first sorted key the selected
 * category. Taps go through CategoryClickListener, which updates the selection on AppController,
 * calls clickListener and refreshes the list. The selection lives in AppController, so each bind
 * re-derives the row's checked state from it.
 */
package app.adapters.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import imagecache.CacheStrategy;

import imageloading.ImageLoader;
import imageloading.ImageRequestManager;

import imageoptions.ImageOptions;

import app.interfaces.ItemCallback;

import model.CategoryItem;

public class LyricsCategoryAdapter extends RecyclerView.Adapter {

    public android.view.LayoutInflater inflater;
    public ImageRequestManager requestManager;
    /**
     * This reads the static AppController.instance when the adapter is built, so that instance
     * must already exist at construction time.
     */
    public AppController appController=AppController.instance;
    /**
     * The constructor replaces this with a copy of the map's keys. Changes to the category map
     * made after construction do not appear in the list.
     */
    public ArrayList<String> categoryKeys=new ArrayList<>();
    /**
     * Optional; CategoryClickListener calls it only when it is non-null.
     */
    public ItemCallback<Object> clickListener;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CheckBox selectCheckBox;
        public View clickableView;
        public TextView titleView;
        public CircleImageView imageView;

        public CategoryViewHolder(View view) {

            super(view);
            selectCheckBox = view.findViewById(R.id.mSelectCheckBox);
            titleView = view.findViewById(R.id.tvTitle);
            imageView = view.findViewById(R.id.imageView1);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }
    /**
     * Orders keys while ignoring case. For example, "apple" sorts before "Banana", whereas natural
     * String order puts "Banana" first because uppercase letters compare lower.
     */
    public class CaseInsensitiveComparator implements Comparator<String>
    {
        // Override the compare() method
        @Override
        public int compare(String s1, String s2)
        {
            return s1.compareToIgnoreCase(s2);

        }
    }
    public  LyricsCategoryAdapter(Context context) {

        this.requestManager = ImageLoader.with(context);
        categoryKeys=new ArrayList<>(appController.getCategoryMap().keySet());

        Collections.sort(categoryKeys,new CaseInsensitiveComparator());
        // With an empty map, get(0) throws IndexOutOfBoundsException. The catch still creates the
        // inflater and leaves the selection unchanged.
        try {
            appController.setSelectedCategory(categoryKeys.get(0));

            this.inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(this.inflater.inflate(R.layout.items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final CategoryViewHolder holderView = (CategoryViewHolder) holder;
        final String category = categoryKeys.get(position);

        // Only the first item in each category supplies the row's title and thumbnail. That same
        // item is also the one handed to the click listener.
        CategoryItem item = appController.getCategoryItems(category).get(0);

        // Marks the title view as selected on every row, whatever the category selection is. A
        // TextView needs this state for a marquee to run.
        holderView.titleView.setSelected(true);
        holderView.titleView.setText(item.title);
        ImageOptions defaultOp = new ImageOptions().applyDefaults().placeholder(R.mipmap.ic_launcher_round).cacheStrategy(CacheStrategy.DEFAULT);

        requestManager.load(item.thumbnail).apply(defaultOp).into(holderView.imageView);
        // The checkbox follows AppController's selection rather than user toggling. The title
        // colour follows the checkbox: white when checked, black otherwise.
        holderView.selectCheckBox.setChecked(category.equals(appController.getSelectedCategory()));
        if (holderView.selectCheckBox.isChecked())
            holderView.titleView.setTextColor(appController.getResources().getColor(R.color.white));
        else {
            holderView.titleView.setTextColor(appController.getResources().getColor(R.color.black));
        }

        holderView.clickableView.setOnClickListener(new CategoryClickListener(this, category, item));

    }

    @Override
    public int getItemCount() {
        return this.categoryKeys.size();
    }

}
