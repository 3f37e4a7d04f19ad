package com.lansafen.lyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lansafen.lyricalvideo.Activity.ShareVideoActivity;
import com.lansafen.lyricalvideo.View.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest {

    @Test
    public void sharesTheVideoToAnAppOrTheChooser() throws Exception {
        RenderFixture.folders();
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before setup, in both tests, so the screen starts
        // with storage access already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File video = new File(FileUtils.outputDir, "trip.mp4");
        // An empty file is enough, because only its path travels through the intents.
        new FileOutputStream(video).close();
        Intent open = new Intent(app, ShareVideoActivity.class).putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
        ActivityController<ShareVideoActivity> controller = Robolectric.buildActivity(ShareVideoActivity.class, open).setup();
        ShareVideoActivity activity = controller.get();
        assertEquals(video.getAbsolutePath(), activity.pathText.getText().toString());

        activity.findViewById(R.id.imgWhatsApp).performClick();
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        Uri stream = whatsApp.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file leaves as a content Uri whose authority is the app package plus .provider, not
        // as a raw file path.
        assertEquals("com.lansafen.lyricalvideo.provider", stream.getAuthority());

        activity.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", shared.getType());
        // The pause and resume happen before the one-second wait below.
        controller.pause().resume();

        // The rate dialog comes after a second until Rate is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        // Pressing Rate stores Rate_Dialog as true, the flag that the comment above ties to the
        // dialog no longer appearing.
        assertTrue(ShareVideoActivity.getPreference(activity, "Rate_Dialog"));
    }

    @Test
    public void withoutAVideoPathTheShareButtonsDoNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // No EXTRA_TEXT is given, so the activity has no path to share.
        ShareVideoActivity activity = Robolectric.buildActivity(ShareVideoActivity.class).setup().get();
        activity.findViewById(R.id.imgShare).performClick();
        activity.findViewById(R.id.imgWhatsApp).performClick();
        // Neither click started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
