package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;

import com.lansafen.lyricalvideo.Activity.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.TemplateFragment;
import app.repository.VideoRepository;
import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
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
        VideoRepository.onDownloadComplete(RuntimeEnvironment.getApplication(), item("901", "Saved One"));
        ScrKit.grantStorage();
        Robolectric.buildActivity(TabActivity.class).setup();
        ScrKit.pump(300);
        assertEquals("Saved One", TemplateFragment.templates.get(0).name);
        assertEquals(1, TemplateFragment.templates.size());
    }
}
