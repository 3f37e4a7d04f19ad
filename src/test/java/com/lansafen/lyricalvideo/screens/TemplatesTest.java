/*
 * Tests the Templates tab, which lists videos recorded through VideoRepository.onDownloadComplete.
 * It checks one download recorded before the screen opens, and one started from a Home row and
 * then found again after switching tabs. TemplateFragment.templates is static, so the test reads
 * it directly.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.TabActivity;
import com.lansafen.lyricalvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeFragment;
import app.home.TemplateFragment;
import app.repository.VideoRepository;
import app.ui.AppUtils;
import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    /**
     * Builds a VideoItem in which every URL is one local mp4, every status is "1" and viewType is
     * 1.
     */
    static VideoItem item(String id, String name) {
        VideoItem item = new VideoItem();
        item.id = id;
        item.name = name;
        item.videoUrl = item.webmUrl = item.mp4Url = "http://localhost/v.mp4";
        item.viewStatus = item.downloadStatus = item.shareStatus = "1";
        item.extension = ".mp4";
        item.viewType = 1;
        return item;
    }

    @Test
    public void templatesTabListsDownloadedTemplates() throws Exception {
        // Recorded before TabActivity is built, so the saved item is already there when the
        // Templates tab first loads.
        VideoRepository.onDownloadComplete(RuntimeEnvironment.getApplication(), item("901", "Saved One"));
        ScrKit.serve();
        ScrKit.grantStorage();
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ScrKit.pump(1500);
        assertEquals("Saved One", TemplateFragment.templates.get(0).name);
        assertEquals(1, TemplateFragment.templates.size());

        // A download made on Home is listed after Trending -> Templates.
        VideoItem home = HomeFragment.videoList.get(1);
        ((RecyclerView) tab.findViewById(R.id.homedata)).getChildAt(1).findViewById(R.id.dVideoDownload).performClick();
        // Polls for at most 60 pumps of 50 ms, about 3 s, until AppUtils.rowExists finds the
        // item's id under DB_TEMPLATE. If the row never appears, the final assertion fails.
        for (int i = 0; i < 60 && !AppUtils.rowExists(tab, home.id, "DB_TEMPLATE"); i++) ScrKit.pump(50);
        ViewGroup tabs = tab.findViewById(R.id.tabs);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        assertTrue(ScrKit.texts(tab.findViewById(R.id.viewpager)).contains(home.name));
    }
}
