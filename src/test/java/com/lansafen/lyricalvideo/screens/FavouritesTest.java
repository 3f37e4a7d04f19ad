/*
 * Checks favourites from two sides. FavouriteActivity lists what VideoRepository holds and shows
 * an empty message when nothing is liked. Liking the same template in both the home and popular
 * lists leaves a single DB_FAVORITE row. The second test needs ScrKit.serve and storage access
 * before TabActivity loads, plus pumped time so both lists fill.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.FavouriteActivity;
import com.lansafen.lyricalvideo.Activity.TabActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.Spinner.NiceSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeFragment;
import app.home.PopularFragment;
import app.repository.VideoRepository;
import app.ui.AppUtils;
import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Test
    public void favouritesListLikedTemplatesAndEmptyText() {
        VideoItem item = TemplatesTest.item("902", "Liked One");
        VideoRepository.addFavorite(RuntimeEnvironment.getApplication(), item);
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // favouriteList is static and filled during setup, and the progress container is hidden
        // while the list has items.
        assertEquals("Liked One", FavouriteActivity.favouriteList.get(0).name);
        assertEquals(View.GONE, favourites.findViewById(R.id.lv_progress_container).getVisibility());

        VideoRepository.removeFavorite(RuntimeEnvironment.getApplication(), item);
        favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // After removal, a fresh activity shows the container, which holds the No Favorite Added
        // text.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.lv_progress_container).getVisibility());
        assertTrue(ScrKit.texts(favourites.getWindow().getDecorView()).contains("No Favorite Added"));
    }

    @Test
    public void likingATemplateFromTwoListsKeepsOneRow() throws Exception {
        ScrKit.serve();
        ScrKit.grantStorage();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ScrKit.pump(3600);
        NiceSpinner spinner = tab.findViewById(R.id.nice_spinner);
        spinner.performClick();
        // Chooses the spinner's second entry, then pumps a second so the lists can load.
        spinner.popupWindow.performItemClick(1);
        ScrKit.pump(1000);
        for (int i = 0; i < HomeFragment.videoList.size(); i++) {
            for (int j = 0; j < PopularFragment.items.size(); j++) {
                // Only viewType 1 rows are compared, and i and j double as RecyclerView child
                // positions, so the matched rows must already be laid out.
                if (HomeFragment.videoList.get(i).viewType == 1 && HomeFragment.videoList.get(i).id.equals(PopularFragment.items.get(j).id)) {
                    ((RecyclerView) tab.findViewById(R.id.homedata)).getChildAt(i).findViewById(R.id.dLike).performClick();
                    ((RecyclerView) tab.findViewById(R.id.populardata)).getChildAt(j).findViewById(R.id.dLike).performClick();
                    // Two likes of the same id leave exactly one favourite row.
                    assertEquals(1, AppUtils.queryVideos(tab, "DB_FAVORITE").size());
                    return;
                }
            }
        }
        // Reached only when no template appears in both lists.
        throw new AssertionError("no template on both lists");
    }
}
