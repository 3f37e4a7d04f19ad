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
        ScrKit.pump(3600);
        assertEquals(5, PopularFragment.items.size());

        NiceSpinner spinner = tab.findViewById(R.id.nice_spinner);
        spinner.performClick();
        spinner.popupWindow.performItemClick(1);
        ScrKit.pump(1000);
        assertEquals("views", VideoRepository.sortOrder);
        assertEquals(5, PopularFragment.items.size());
        for (int i = 0; i < 4; i++) {
            assertTrue(Integer.parseInt(PopularFragment.items.get(i).viewStatus)
                    >= Integer.parseInt(PopularFragment.items.get(i + 1).viewStatus));
        }
        ((ViewGroup) tab.findViewById(R.id.tabs)).getChildAt(0).performClick();
        ScrKit.pump(100);
        ((RecyclerView) tab.findViewById(R.id.populardata)).scrollBy(0, 2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.dGotoTop).getVisibility());
    }
}
