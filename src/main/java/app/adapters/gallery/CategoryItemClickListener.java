/*
 * Handles a tap on a row in the home screen's category strip. It marks the row as selected, then
 * resets the home screen's video feed: it shows progress, empties the list, scrolls back to the
 * top and loads page 1 for the tapped category's id and name.
 */
package app.adapters.gallery;

import android.view.View;

import app.home.HomeFragment;

public class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryListAdapter adapter;
    public final int position;

    public CategoryItemClickListener(CategoryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            int id = adapter.items.get(position).id;
            String name = adapter.items.get(position).name;
            // The listener is cast to HomeFragment's own implementation to reach its fragment,
            // scroller and layout manager. Any other CategoryListener implementation would throw
            // ClassCastException here.
            HomeFragment.CategoryListenerImpl listener = (HomeFragment.CategoryListenerImpl) adapter.listener;

            HomeFragment homeFragment = listener.homeFragment;
            homeFragment.isLoadingMore = true;
            homeFragment.videoRecycler.setVisibility(View.GONE);
            homeFragment.progressLayout.setVisibility(View.VISIBLE);
            // videoList is static, so clearing it empties the feed shared through HomeFragment
            // before the new category's results arrive.
            HomeFragment.videoList.clear();
            homeFragment.videoAdapter.notifyDataSetChanged();
            listener.scroller.setTargetPosition(0);
            listener.layoutManager.startSmoothScroll(listener.scroller);
            HomeFragment.categoryId = id;
            HomeFragment.categoryName = name;
            homeFragment.loadVideos(id, name, 1);
        }

    }
}
