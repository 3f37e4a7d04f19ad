package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.interfaces.DownloadCallback;
import app.ui.AppUtils;
import model.VideoItem;
import server.TemplateServerRule;

@RunWith(RobolectricTestRunner.class)
public class VideoRepositoryTest {

    Context context;
    @Rule
    public TemplateServerRule web = new TemplateServerRule();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    static VideoItem template(String id) {
        VideoItem item = new VideoItem();
        item.id = id;
        item.name = "Soft Rain";
        item.thumbnail = "http://localhost/media/thumb_6.png";
        item.videoUrl = "http://localhost/media/video_2.mp4";
        item.webmUrl = "http://localhost/media/video_2.webm";
        item.mp4Url = "http://localhost/media/video_2.mp4";
        item.viewStatus = "306";
        item.downloadStatus = "52";
        item.shareStatus = "40";
        item.size = "0.01";
        item.category = "Love";
        return item;
    }

    @Test
    public void favouriteSurvivesAFreshQueryUntilRemoved() {
        VideoRepository.addFavorite(context, template("106"));

        ArrayList<VideoItem> stored = AppUtils.queryVideos(context, "DB_FAVORITE");
        assertEquals(1, stored.size());
        VideoItem item = stored.get(0);
        assertEquals("106", item.id);
        assertEquals("Soft Rain", item.name);
        assertEquals("http://localhost/media/video_2.webm", item.webmUrl);
        assertEquals("http://localhost/media/video_2.mp4", item.mp4Url);
        assertEquals("306", item.getViews());
        assertEquals("52", item.getDownloads());
        assertEquals("40", item.getShares());
        assertEquals("Love", item.category);
        assertEquals(".webm", item.extension);

        VideoRepository.removeFavorite(context, item);
        assertFalse(AppUtils.rowExists(context, "106", "DB_FAVORITE"));
    }

    @Test
    public void downloadedTemplateIsListedOnce() {
        VideoRepository.onDownloadComplete(context, template("101"));
        VideoRepository.onDownloadComplete(context, template("101"));

        ArrayList<VideoItem> templates = AppUtils.queryVideos(context, "DB_TEMPLATE");
        assertEquals(1, templates.size());
        assertEquals("101", templates.get(0).id);
        assertTrue(AppUtils.queryVideos(context, "DB_FAVORITE").isEmpty());
    }

    @Test
    public void reportActionCountsOnTheServer() throws Exception {
        int before = web.server.count("103", "downloadstatus");
        List<String> results = report("download_video", "103");
        assertEquals("[success]", results.toString());
        assertEquals(before + 1, web.server.count("103", "downloadstatus"));

        assertEquals("[failure]", report("share_video", "999").toString());
    }

    static List<String> report(String action, String id) throws InterruptedException {
        final List<String> results = new ArrayList<>();
        VideoRepository.reportAction(action, id, new DownloadCallback() {
            @Override
            public void onSuccess() {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                results.add("success");
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }
}
