/*
 * Handles a tap on one lyrics category. It records that category as the selected one in the app
 * controller and passes the view and item to the adapter's optional callback. It then redraws
 * every row so the checkboxes follow the new selection.
 */
package app.adapters.gallery;

import android.view.View;

import model.CategoryItem;

public class CategoryClickListener implements View.OnClickListener {
    public final LyricsCategoryAdapter adapter;
    public final String category;
    public final CategoryItem item;

    public CategoryClickListener(LyricsCategoryAdapter adapter, String category, CategoryItem item) {
        this.adapter = adapter;
        this.category = category;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.appController.setSelectedCategory(category);

        if(adapter.clickListener!=null) {
            adapter.clickListener.onItemClick(view, item);
        }
        adapter.notifyDataSetChanged();
    }
}
