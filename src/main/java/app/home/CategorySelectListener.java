/*
 * Reacts to a sort choice in the spinner by switching the shared sort order, emptying the popular
 * list, scrolling it to the top and reloading it from page 1.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

import app.repository.VideoRepository;

public class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    public final PopularFragment fragment;

    public CategorySelectListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes sortKeys, so it must line up with the sortLabels the spinner shows;
        // sortOrder is static and later page loads reuse it.
        VideoRepository.sortOrder = (VideoRepository.sortKeys[position]);
        fragment.dataContainer.setVisibility(View.GONE);
        fragment.progressContainer.setVisibility(View.VISIBLE);
        PopularFragment.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.smoothScroller.setTargetPosition(0);
        fragment.layoutManager.startSmoothScroll(fragment.smoothScroller);
        fragment.loadPage("1", VideoRepository.sortOrder);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
