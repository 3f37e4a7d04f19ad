/*
 * Checks TabActivity's drawer and Back handling. The drawer has six entries: entry 2 opens
 * FavouriteActivity and entry 3 sends a share intent. From the first page, the first Back press
 * moves the pager to page 1, and the second shows an exit dialog whose close button finishes the
 * activity.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.lansafen.lyricalvideo.Activity.FavouriteActivity;
import com.lansafen.lyricalvideo.Activity.TabActivity;
import com.lansafen.lyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void drawerItemsAndBackToExitDialog() throws Exception {
        ScrKit.grantStorage();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ListView nav = tab.findViewById(R.id.nvlistview);
        assertEquals(6, nav.getAdapter().getCount());
        // Rows are built with getView and clicked directly, without opening the drawer.
        nav.getAdapter().getView(2, null, nav).performClick();
        ScrKit.next(tab, FavouriteActivity.class);
        nav.getAdapter().getView(3, null, nav).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(tab).getNextStartedActivity().getAction());

        ViewPager pager = tab.findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        // From page 0, Back does not leave but moves to page 1; only the next Back brings up the
        // dialog.
        tab.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        tab.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.ic_close).performClick();
        assertTrue(tab.isFinishing());
    }
}
