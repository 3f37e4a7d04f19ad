/*
 * Robolectric tests of the home tab of TabActivity, run against the TemplateServer that ScrKit
 * starts. HomeFragment keeps its category list, video list, current ad and category name in static
 * fields, so the tests assert on those fields directly and on the text the screen shows.
 * ScrKit.serve and grantStorage must run before the activity is built, and ScrKit.pump must follow
 * each action so the server's answers can reach the main looper. The failure test points the
 * lyrical.api property at an address the test expects to fail, to drive the error paths.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.CustomVideoActivity;
import com.lansafen.lyricalvideo.Activity.TabActivity;
import com.lansafen.lyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void categoriesAndVideosFillAndCategoryTapReloads() throws Exception {
        ScrKit.serve();
        ScrKit.grantStorage();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Gives the first category and video requests 1500 ms of main-looper time, in 30 steps of
        // 50 ms, to come back before anything is asserted.
        ScrKit.pump(1500);
        assertEquals(4, HomeFragment.categoryList.size());
        // Row 0 has viewType 3. It is the row whose MainClick tap opens CustomVideoActivity below,
        // so the loaded videos start at index 1.
        assertEquals(3, HomeFragment.videoList.get(0).viewType);
        assertEquals("Love", HomeFragment.videoList.get(1).category);
        assertTrue(ScrKit.texts(tab.findViewById(R.id.homedata)).contains(HomeFragment.videoList.get(1).name));

        RecyclerView list = tab.findViewById(R.id.homedata);
        list.getChildAt(0).findViewById(R.id.MainClick).performClick();
        // ScrKit.next fails unless the tap started CustomVideoActivity, then builds that activity
        // from the same intent so its AdTitle can be compared with HomeFragment.currentAd.
        CustomVideoActivity promo = ScrKit.next(tab, CustomVideoActivity.class);
        assertEquals(HomeFragment.currentAd.title, ((TextView) promo.findViewById(R.id.AdTitle)).getText().toString());
        // Scrolling far past the end reaches the last row, which makes the list ask for the next
        // page. After the pump, the list holds 7 rows.
        list.scrollBy(0, 100000);
        ScrKit.pump(1000);
        assertEquals(7, HomeFragment.videoList.size());

        ((ViewGroup) tab.findViewById(R.id.categotydata)).getChildAt(1).performClick();
        ScrKit.pump(1000);
        assertEquals("Friendship", HomeFragment.categoryName);
        assertEquals("Friendship", HomeFragment.videoList.get(1).category);
    }

    @Test
    public void failedRequestsHideTheSpinnersAndSayTryAgain() throws Exception {
        ScrKit.grantStorage();
        // No server is started, and the API base points at localhost port 1, so the first requests
        // fail.
        System.setProperty("lyrical.api", "http://localhost:1/");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ScrKit.pump(1000);
        // Two getParent steps climb from the RecyclerView to the layout that holds the progress
        // container, loadmoredata and dNoMoreData.
        View home = (View) tab.findViewById(R.id.homedata).getParent().getParent();
        assertEquals(View.GONE, home.findViewById(R.id.lv_progress_container).getVisibility());
        assertEquals("Try again..", ShadowToast.getTextOfLatestToast());

        ScrKit.serve();
        tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ScrKit.pump(1500);
        ShadowToast.reset();
        // The base URL is changed only after the first load has succeeded, so only the category
        // request that follows fails.
        System.setProperty("lyrical.api", "http://localhost:1/");
        ((ViewGroup) tab.findViewById(R.id.categotydata)).getChildAt(1).performClick();
        ScrKit.pump(1000);
        home = (View) tab.findViewById(R.id.homedata).getParent().getParent();
        assertEquals(View.GONE, home.findViewById(R.id.lv_progress_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loadmoredata).getVisibility());
        assertEquals("Try again..", ShadowToast.getTextOfLatestToast());
        // Points lyrical.api back at the shared server so that later tests do not inherit the
        // failing address.
        ScrKit.serve();
    }

    @Test
    public void leavingRightAfterTheLastPageKeepsTheAppUp() throws Exception {
        ScrKit.serve();
        ScrKit.grantStorage();
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        ScrKit.pump(1500);
        RecyclerView list = controller.get().findViewById(R.id.homedata);
        list.scrollBy(0, 100000);
        ScrKit.pump(1000);
        // After the second page has loaded, a further scroll has nothing left to fetch, and
        // dNoMoreData shows instead.
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.dNoMoreData).getVisibility());
        // The activity is torn down straight after the last page. The 1100 ms pump then lets any
        // pending callbacks run against the destroyed screen, and the test passes as long as
        // nothing throws.
        controller.pause().stop().destroy();
        ScrKit.pump(1100);
    }

    @Test
    public void offlineShowsNoInternetDialog() throws Exception {
        // A null active network makes the device look offline to code that reads
        // ConnectivityManager.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ScrKit.grantStorage();
        Robolectric.buildActivity(TabActivity.class).setup();
        ScrKit.pump(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dialog_ll));
        // No list was filled, because the dialog shows instead of any load.
        assertTrue(HomeFragment.videoList.isEmpty());
    }
}
