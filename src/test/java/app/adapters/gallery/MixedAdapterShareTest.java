/*
 * Tests MixedAdapter's share and download buttons against the local server from
 * TemplateServerRule. tapRow builds a one-item list, clicks a button in the rendered row and polls
 * the main looper until a started activity or a toast appears. A successful share must save the
 * file in the share folder and start a chooser wrapping a video/mp4 send intent. A missing file
 * must show a toast and give the buttons back.
 */
package app.adapters.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.View.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import model.VideoItem;
import server.TemplateServerRule;

@RunWith(RobolectricTestRunner.class)
public class MixedAdapterShareTest {

    @Rule
    public TemplateServerRule web = new TemplateServerRule();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Set by tapRow to the first rendered row, so tests can check its views after the tap.
     */
    private View row;

    private Intent tapRow(String name, String media, int button) throws Exception {
        VideoItem item = new VideoItem();
        item.id = "102";
        item.name = name;
        item.extension = ".mp4";
        // web.base is the server's address, and media is a path under it.
        item.mp4Url = web.base + media;
        item.viewType = 1;
        ArrayList<VideoItem> items = new ArrayList<>();
        items.add(item);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MixedAdapter(activity, items));
        activity.setContentView(list);
        // Lets RecyclerView lay out and bind the row, so that getChildAt(0) returns a view.
        ShadowLooper.idleMainLooper();
        row = list.getChildAt(0);
        row.findViewById(button).performClick();
        Intent chooser = null;
        // Polls up to 500 times at 10 ms, about 5 s, and stops at the first started activity or
        // toast. If only a toast came, the method returns null, and the failure tests rely on
        // that.
        for (int i = 0; i < 500 && chooser == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            // Runs work that the download posted to the main thread, such as progress updates, the
            // chooser start or the toast.
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        return chooser;
    }

    @Test
    public void shareDownloadsIntoShareFolderThenOpensChooser() throws Exception {
        Intent chooser = tapRow("Two Of Us", "media/video_2.mp4", R.id.imgShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        // The expected name is the item name plus its extension, inside the .ShareVideo folder.
        File shared = new File(FileUtils.getFolderPath(".ShareVideo"), "Two Of Us.mp4");
        byte[] expected = Files.readAllBytes(new File("stubs/server/media/video_2.mp4").toPath());
        assertArrayEquals(expected, Files.readAllBytes(shared.toPath()));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a URI under the app's provider authority.
        assertEquals("com.lansafen.lyricalvideo.provider", uri.getAuthority());
    }

    @Test
    public void missingTemplateShowsDownloadFailed() throws Exception {
        // A failed share starts no activity, so tapRow stops on the toast and returns null.
        assertNull(tapRow("Gone", "media/none.mp4", R.id.imgShare));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // The row can be tapped again.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgShare).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.dDownloadShareProgress).getVisibility());
    }

    @Test
    public void failedDownloadGivesTheDownloadButtonBack() throws Exception {
        // The download button starts no activity, so the poll ends on the toast and the return
        // value is not needed.
        tapRow("Gone", "media/none.mp4", R.id.dVideoDownload);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row.findViewById(R.id.dVideoDownload).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.dDownloadProgress).getVisibility());
    }
}
