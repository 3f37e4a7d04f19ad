package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapters.gallery.MixedAdapter;
import app.home.PopularFragment;
import model.VideoItem;
import server.TemplateServerRule;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public TemplateServerRule web = new TemplateServerRule();

    @After
    public void tearDown() {
        PopularFragment.items.clear();
    }

    @Test
    public void trendingPageFillsTemplatesFromTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PopularFragment fragment = new PopularFragment();
        fragment.dataContainer = new FrameLayout(context);
        fragment.progressContainer = new LinearLayout(context);
        fragment.loadMoreContainer = new LinearLayout(context);
        PopularFragment.items.clear();
        fragment.adapter = new MixedAdapter(context, PopularFragment.items);

        fragment.loadPage("1", "views");
        for (int i = 0; i < 500 && PopularFragment.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(5, PopularFragment.items.size());
        assertEquals(12, fragment.totalRecords);
        assertEquals(5, fragment.limit);
        VideoItem top = PopularFragment.items.get(0);
        assertEquals("108", top.id);
        assertEquals("Road Trip", top.name);
        assertEquals(web.base + "media/thumb_2.png", top.thumbnail);
        assertEquals(web.base + "media/video_4.mp4", top.webmUrl);
        assertEquals(web.base + "media/video_4.mp4", top.mp4Url);
        assertEquals("380", top.getViews());
        assertEquals("8", top.getDownloads());
        assertEquals("34", top.getShares());
        assertEquals("Friendship", top.category);
        assertEquals(".mp4", top.extension);
        assertEquals(1, top.viewType);
        assertEquals("343", PopularFragment.items.get(1).getViews());
    }
}
