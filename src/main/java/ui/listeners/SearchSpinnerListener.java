/*
 * When a sort option is picked, stores the matching key in VideoRepository.sortType and empties
 * the shared video list. It then scrolls to the top and reruns the search for the current title,
 * passing "1" as the second argument.
 */
package ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lansafen.lyricalvideo.Activity.SearchdataActivity;

import app.repository.VideoRepository;

public class SearchSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SearchdataActivity activity;

    public SearchSpinnerListener(SearchdataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Index position selects from VideoRepository.sortKeys, so spinner entries must follow that
        // array's order.
        VideoRepository.sortType = VideoRepository.sortKeys[position];
        // The progress indicator shows first. The list is then cleared and redrawn, so old results
        // disappear before new ones arrive.
        this.activity.showProgress();
        SearchdataActivity.videoList.clear();
        this.activity.adapter.notifyDataSetChanged();
        SearchdataActivity activity = this.activity;
        // A smooth scroll to position 0 resets the view to the top of the now empty list.
        activity.smoothScroller.setTargetPosition(0);
        activity.layoutManager.startSmoothScroll(activity.smoothScroller);
        activity.searchVideos(activity.title, "1", VideoRepository.sortType);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
