/*
 * Exercises PreviewActivity after six images are chosen under the Fade theme. It covers frame
 * building by ImageCreatorService, playback, rebuilding on a theme change, the watermark dialog
 * when no rewarded ad fills, and name checks in the save dialog before the render starts.
 * Robolectric does not run started services on its own, so makeFrames pops the start intent
 * PreviewActivity issued and runs it by hand. Each call consumes that intent, which the later null
 * checks on getNextStartedService depend on.
 */
package com.lansafen.lyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.PreviewActivity;
import com.lansafen.lyricalvideo.Activity.ProgressActivity;
import com.lansafen.lyricalvideo.Activity.SwapImageActivity;
import com.lansafen.lyricalvideo.Service.ImageCreatorService;
import com.lansafen.lyricalvideo.View.CreateVideoService;
import com.lansafen.lyricalvideo.View.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.adapters.gallery.ThemeClickListener;
import app.themes.Theme;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private PreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        RenderFixture.folders();
        AppController.instance.selectedTheme = Theme.Fade;
        RenderFixture.selectSix();
        // SwapImageActivity is set up first, following the app's path from the swap screen to the
        // preview.
        Robolectric.buildActivity(SwapImageActivity.class).setup();
        activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    private void makeFrames() {
        // Pops the most recent service start, and asserting its class makes sure the right intent
        // is run.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(ImageCreatorService.class.getName(), intent.getComponent().getClassName());
        // onHandleIntent runs on this thread, so the frame list is complete when it returns.
        Robolectric.buildService(ImageCreatorService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void playsAndRebuildsFramesOnThemeChange() {
        makeFrames();
        // 5 s over 6 images: 1 still frame each, 5 transitions of 8 frames
        assertEquals(46, AppController.videoImages.size());
        // Half a second of main-looper time lets playback advance past its first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(activity.previewImage.getDrawable());
        assertTrue(activity.frameIndex > 1);

        // Position 2 in the theme adapter is expected to be Zoom; the click clears the old frames
        // and asks for a new ImageCreatorService run, which makeFrames then performs.
        new ThemeClickListener(activity.themeAdapter, 2).onClick(null);
        assertEquals(Theme.Zoom, AppController.instance.selectedTheme);
        assertTrue(AppController.videoImages.isEmpty());
        makeFrames();
        assertEquals(46, AppController.videoImages.size());
        // Frame files sit under a folder named for the theme, so this path shows the rebuild used
        // Zoom.
        assertTrue(AppController.videoImages.get(0).contains("/Zoom/"));
    }

    @Test
    public void watermarkStaysWhenTheRewardedAdDoesNotFill() {
        // No rewarded ad fills in the test, so after Yes the dialog closes while the watermark
        // flag and view both stay on.
        activity.watermarkImage.performClick();
        activity.removeWatermarkDialog.findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.removeWatermarkDialog.isShowing());
        assertTrue(ImageCreatorService.showWatermark);
        assertEquals(View.VISIBLE, activity.watermarkImage.getVisibility());
    }

    /**
     * Opens the save dialog, types the name, presses the positive button and idles so posted
     * toasts and starts are recorded.
     */
    private void save(String name) {
        activity.showSaveDialog();
        activity.videoNameEdit.setText(name);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesEmptyAndTakenNamesThenStartsRender() throws Exception {
        // Runs first so the ImageCreatorService intent is taken off the queue; otherwise the null
        // checks below would see it.
        makeFrames();
        save("");
        assertEquals(activity.getString(R.string.please_enter_story_name_), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());

        // A file named with the entered name plus .mp4 in outputDir makes that name count as
        // taken.
        new File(FileUtils.outputDir, "trip.mp4").createNewFile();
        save("trip");
        assertEquals(activity.getString(R.string.video_name_already_exist_), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());

        save("holiday");
        Intent render = shadowOf(activity).getNextStartedService();
        assertEquals(CreateVideoService.class.getName(), render.getComponent().getClassName());
        assertEquals("holiday", render.getStringExtra("video_name"));
        // A valid name starts CreateVideoService with the name as video_name, opens
        // ProgressActivity and finishes the preview.
        assertEquals(ProgressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
