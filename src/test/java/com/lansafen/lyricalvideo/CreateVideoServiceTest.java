/*
 * Renders six frame paths into an MP4 through CreateVideoService and checks the whole hand-off. It
 * checks the output file's MP4 header, that the temporary file is gone, the computed duration and
 * the progress notification. It then checks that ProgressActivity, once the main looper runs,
 * fills its bar and opens ShareVideoActivity for the new file. The test calls onHandleIntent
 * directly, so rendering finishes on the test thread before any assertion runs.
 */
package com.lansafen.lyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.ProgressActivity;
import com.lansafen.lyricalvideo.Activity.ShareVideoActivity;
import com.lansafen.lyricalvideo.View.CreateVideoService;
import com.lansafen.lyricalvideo.View.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CreateVideoServiceTest {

    @Test
    public void rendersMp4WithNotificationThenOpensShare() throws Exception {
        RenderFixture.folders();
        File dir = new File(AppController.instance.getFilesDir(), "frames/Fade");
        // Each of the three images is added twice, so the service sees six frame paths, and the
        // duration check below expects those six to give 0.6 s.
        for (int i = 0; i < 3; i++) {
            String path = RenderFixture.image(dir, i).getAbsolutePath();
            AppController.videoImages.add(path);
            AppController.videoImages.add(path);
        }
        // ProgressActivity is set up before the render so it is already open when the service
        // reports progress and completion; its bar and next started activity are read after the
        // looper idles.
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();

        CreateVideoService service = Robolectric.buildService(CreateVideoService.class).create().get();
        service.onHandleIntent(new Intent().putExtra("video_name", "trip"));

        File video = new File(FileUtils.outputDir, "trip.mp4");
        byte[] bytes = Files.readAllBytes(video.toPath());
        assertTrue(bytes.length > 100);
        // In an MP4 the first box is ftyp, and its four-letter type sits at bytes 4 to 7, right
        // after the 32-bit box size, so this shows an MP4 container was written.
        assertEquals("ftyp", new String(bytes, 4, 4, "US-ASCII"));
        assertTrue(!FileUtils.tempFile.exists());
        assertEquals(0.6f, service.videoDuration, 0.001f);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(1001));

        // Progress and completion reach ProgressActivity as main-looper work, so nothing below is
        // visible until this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, progress.progressBar.getProgress());
        Intent share = shadowOf(progress).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
