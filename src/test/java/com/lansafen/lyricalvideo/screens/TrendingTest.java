/*
 * Tests the Trending tab, backed by PopularFragment.items, which is a static list. The tests cover
 * the first load, a re-sort by views from the NiceSpinner, the go-to-top button, paging after a
 * failed page, and leaving soon after loading. Because items outlives each activity, every test
 * clears it first, and several activities in one test share the rows already loaded.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.TabActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.Spinner.NiceSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.home.PopularFragment;
import app.repository.VideoRepository;

@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    @Test
    public void trendingLoadsAndSortReloads() throws Exception {
        PopularFragment.items.clear();
        ScrKit.serve();
        ScrKit.grantStorage();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The Trending load is given more time than Home gets, 3600 ms, before the first 5 items
        // are checked.
        ScrKit.pump(3600);
        assertEquals(5, PopularFragment.items.size());

        NiceSpinner spinner = tab.findViewById(R.id.nice_spinner);
        spinner.performClick();
        // Spinner item 1 sets VideoRepository.sortOrder to "views" and reloads the list.
        spinner.popupWindow.performItemClick(1);
        ScrKit.pump(1000);
        assertEquals("views", VideoRepository.sortOrder);
        assertEquals(5, PopularFragment.items.size());
        // Checks that each pair of neighbours in the 5 rows is in non-increasing viewStatus order,
        // for indices 0 to 3 against 1 to 4.
        for (int i = 0; i < 4; i++) {
            assertTrue(Integer.parseInt(PopularFragment.items.get(i).viewStatus)
                    >= Integer.parseInt(PopularFragment.items.get(i + 1).viewStatus));
        }
        ((ViewGroup) tab.findViewById(R.id.tabs)).getChildAt(0).performClick();
        ScrKit.pump(100);
        ((RecyclerView) tab.findViewById(R.id.populardata)).scrollBy(0, 2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.dGotoTop).getVisibility());
    }

    @Test
    public void aNewScreenPagesOnAfterAFailureAndLeavingEarlyKeepsTheAppUp() throws Exception {
        PopularFragment.items.clear();
        ScrKit.serve();
        ScrKit.grantStorage();
        // The first activity is destroyed at once, and the 3600 ms pump then lets its answers
        // arrive after destroy without taking the app down.
        Robolectric.buildActivity(TabActivity.class).setup().pause().stop().destroy();
        ScrKit.pump(3600);
        Robolectric.buildActivity(TabActivity.class).setup();
        ScrKit.pump(3600);
        assertEquals(5, PopularFragment.items.size());

        // New screens over the loaded rows: a failed page 2 says so, and the next screen loads it.
        RecyclerView list = onTrending().get().findViewById(R.id.populardata);
        // Saves the working base URL so it can be put back after the failing page.
        String api = System.getProperty("lyrical.api");
        System.setProperty("lyrical.api", "http://localhost:1/");
        list.scrollBy(0, 100000);
        ScrKit.pump(1000);
        assertEquals("Try again..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((View) list.getParent().getParent()).findViewById(R.id.loadmoredata).getVisibility());
        System.setProperty("lyrical.api", api);
        // A fresh TabActivity shows the 5 rows that are kept, and scrolling it loads page 2,
        // giving 11 rows.
        ActivityController<TabActivity> again = onTrending();
        list = again.get().findViewById(R.id.populardata);
        list.scrollBy(0, 100000);
        ScrKit.pump(1000);
        assertEquals(11, PopularFragment.items.size());

        list.scrollBy(0, 100000);
        ScrKit.pump(1000);
        list.scrollBy(0, 100000);
        // After the last page, one more scroll shows dNoMoreData.
        assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.dNoMoreData).getVisibility());
        again.pause().stop().destroy();
        ScrKit.pump(2100);
    }

    /**
     * Builds a TabActivity, lets its loads finish, and then taps tab 0, the Trending tab, so the
     * caller can use populardata.
     */
    private static ActivityController<TabActivity> onTrending() throws Exception {
        ActivityController<TabActivity> tab = Robolectric.buildActivity(TabActivity.class).setup();
        ScrKit.pump(1500);
        ((ViewGroup) tab.get().findViewById(R.id.tabs)).getChildAt(0).performClick();
        ScrKit.pump(100);
        return tab;
    }
}
