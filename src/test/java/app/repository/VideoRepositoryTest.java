/*
 * Tests VideoRepository.reportAction against the local template server. A known id adds one to the
 * server's downloadstatus counter and reports success on the main thread. An unknown id reports
 * failure.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.interfaces.DownloadCallback;
import server.TemplateServerRule;

@RunWith(RobolectricTestRunner.class)
public class VideoRepositoryTest {

    @Rule
    public TemplateServerRule web = new TemplateServerRule();

    @Test
    public void reportActionCountsOnTheServer() throws Exception {
        // Reads the counter first, so the check only depends on this one call and not on earlier
        // requests.
        int before = web.server.count("103", "downloadstatus");
        List<String> results = report("download_video", "103");
        assertEquals("[success]", results.toString());
        assertEquals(before + 1, web.server.count("103", "downloadstatus"));

        assertEquals("[failure]", report("share_video", "999").toString());
    }

    /**
     * Makes one report and polls up to 500 times at 20 ms, about 10 s, idling the main looper so
     * the posted callback can run. On timeout it returns an empty list, which then fails the
     * string comparison.
     */
    static List<String> report(String action, String id) throws InterruptedException {
        final List<String> results = new ArrayList<>();
        VideoRepository.reportAction(action, id, new DownloadCallback() {
            @Override
            public void onSuccess() {
                // Success must be delivered on the main thread, not on the request thread.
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
