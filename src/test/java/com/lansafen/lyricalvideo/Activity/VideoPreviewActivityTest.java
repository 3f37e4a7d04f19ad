/*
 * Drives VideoPreviewActivity with an intent built from a VideoItem on the local template server.
 * A missing file must show the toast Download failed and give the download button back. A file
 * that exists must be saved under the app's .MP4 folder, recorded in DB_TEMPLATE and stored in
 * AppController.videoPath, and Use Now must then start GalleryImageSelectActivity and finish the
 * preview.
 */
package com.lansafen.lyricalvideo.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lansafen.lyricalvideo.View.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ui.AppUtils;
import model.VideoItem;
import server.TemplateServerRule;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    @Rule
    public TemplateServerRule web = new TemplateServerRule();


    /**
     * The activity receives the whole item under array plus single extras. The View value 121 is
     * the text that viewText must show.
     */
    private VideoPreviewActivity open(String name, String media) {
        VideoItem item = new VideoItem();
        item.id = "101";
        item.name = name;
        item.extension = ".mp4";
        // All three URLs point to the same server file.
        item.videoUrl = item.webmUrl = item.mp4Url = web.base + media;
        item.viewType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("array", item).putExtra("videoUrl", item.videoUrl).putExtra("mp4Url", item.mp4Url)
                .putExtra("name", item.name).putExtra("videoID", item.id).putExtra("Extension", ".mp4")
                .putExtra("videosize", "0.01").putExtra("View", "121").putExtra("Share", "35").putExtra("Download", "27");
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void failedDownloadGivesTheDownloadButtonBack() throws Exception {
        VideoPreviewActivity activity = open("Gone", "media/none.mp4");
        activity.downloadImage.performClick();
        // Polls up to 500 times at 10 ms, idling the main looper so callbacks from the download
        // can run, until a toast appears.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.downloadImage.getVisibility());
        assertEquals(View.GONE, activity.downloadProgress.getVisibility());
    }

    @Test
    public void downloadsTemplateThenUseNowOpensGallery() throws Exception {
        VideoPreviewActivity activity = open("Heart Lines", "media/video_1.mp4");
        assertEquals("Heart Lines", activity.nameText.getText().toString());
        assertEquals("121", activity.viewText.getText().toString());

        activity.downloadImage.performClick();
        // Waits until Use Now becomes visible, which is the sign that the download finished.
        for (int i = 0; i < 500 && activity.useNowText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        File file = new File(FileUtils.getAppFolderPath(activity, ".MP4"), "Heart Lines.mp4");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/video_1.mp4").toPath()),
                Files.readAllBytes(file.toPath()));
        // Progress ends at 100 and the download button is hidden.
        assertEquals(100, activity.downloadProgress.progress);
        assertEquals(View.GONE, activity.downloadImage.getVisibility());
        assertTrue(AppUtils.rowExists(activity, "101", "DB_TEMPLATE"));
        assertEquals(file.getPath(), AppController.videoPath);

        activity.useNowText.performClick();
        // Use Now must start GalleryImageSelectActivity and finish the preview.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryImageSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
