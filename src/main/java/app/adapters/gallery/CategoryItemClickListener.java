package app.adapters.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;

public class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryListAdapter adapterHolder;
    public final int position;

    public CategoryItemClickListener(CategoryListAdapter adapterHolder, int position) {
        this.adapterHolder = adapterHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapterHolder.selectedPosition = position;
        adapterHolder.a.b();

        if (adapterHolder.listener != null) {
            int id = adapterHolder.items.get(position).id;
            String name = adapterHolder.items.get(position).name;
            HomeFragment.CategoryListenerImpl listener = (HomeFragment.CategoryListenerImpl) adapterHolder.listener;

            HomeFragment homeFragment = listener.homeFragment;
            homeFragment.isLoadingMore = true;
            homeFragment.videoRecycler.setVisibility(View.GONE);
            homeFragment.progressLayout.setVisibility(View.VISIBLE);
            HomeFragment.videoList.clear();
            homeFragment.videoAdapter.a.b();
            RecyclerView.x_2 state = listener.state;
            state.a = 0;
            listener.callback.b(state);
            HomeFragment.categoryId = id;
            HomeFragment.categoryName = name;
            homeFragment.loadVideos(id, name, 1);
        }

    }
}
