/*
 * Drives GalleryImageSelectActivity against seven JPEGs in one Pictures folder served by
 * MediaStoreProvider. It covers counting and clearing the selection, the six-image minimum for
 * SwapImageActivity, the one-image path that resizes to the template and goes to
 * ProgressVideoActivity, cropping, and the fifteen-image cap with Back clearing everything. The
 * w400dp-h1000dp screen is tall enough for the grid to lay out all seven cells, which tap needs
 * because it reaches cells by child position. setUp installs MediaFramework and writes the
 * template before the activity starts, and a create listener collects its MediaPlayers.
 */
package com.lansafen.lyricalvideo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.GalleryImageSelectActivity;
import com.lansafen.lyricalvideo.Activity.ProgressVideoActivity;
import com.lansafen.lyricalvideo.Activity.SwapImageActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.RenderFixture;
import com.lansafen.lyricalvideo.Service.ImageCreatorService;
import com.lansafen.lyricalvideo.SimpleCrop.BasicActivity;
import com.lansafen.lyricalvideo.View.CreateVideoService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mediaframework.MediaFramework;
import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class GallerySelectionTest {

    /**
     * Each image is 80x40 with a different red level, so the files differ; SwapReorderTest reuses
     * this helper.
     */
    static void writeImages(File dir, int count) throws Exception {
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            Bitmap bmp = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.rgb(40 * i, 120, 200));
            FileOutputStream out = new FileOutputStream(new File(dir, "img" + i + ".jpg"));
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
    }

    private GalleryImageSelectActivity activity;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // root is static, so it is reset before each test's provider is created.
        MediaStoreProvider.root = null;
        writeImages(new File(Environment.getExternalStorageDirectory(), "Pictures/Holiday"), 7);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        MediaFramework.install();
        AppController.videoPath = RenderFixture.template();
        // Records every MediaPlayer the activity makes, so a test can check that the player was
        // released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(GalleryImageSelectActivity.class).setup().get();
        // Lets the album and image loading posted during setup finish before any assertion.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int position, int viewId) {
        // Cells are found by child position, so that position must already be laid out; each tap
        // idles so the count label updates.
        activity.mRecyclerViewAlbumImages.getChildAt(position).findViewById(viewId).performClick();
        idle();
    }

    @Test
    public void selectionCountsAndNeedsSixForTheSwapScreen() {
        assertEquals(1, activity.mAlbumsAdapter.getItemCount());
        assertEquals("Holiday", activity.appController.getSelectedCategory());
        assertEquals(7, activity.mAlbumImagesAdapter.getItemCount());
        for (int i = 0; i < 5; i++) {
            tap(i, R.id.clickableView);
        }
        // The count label reads Image(n), here n = 5 after five taps.
        assertEquals("Image(5)", activity.tvImageCount.getText().toString());
        activity.btnNext.performClick();
        assertEquals("Select atleast 6 images to create video.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.btnClear.performClick();
        assertEquals("Image(0)", activity.tvImageCount.getText().toString());
        assertTrue(activity.appController.getSelectedImages().isEmpty());

        // Six is the first count that Next accepts.
        for (int i = 0; i < 6; i++) {
            tap(i, R.id.clickableView);
        }
        activity.btnNext.performClick();
        assertEquals(SwapImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneImageMakesATemplateSizedFrameAndATemplateLongVideo() {
        // The player used on the template is already in END state, meaning it was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // Runs AsyncTask work inline, so the saving started by Next completes within the click and
        // the idle after it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tap(2, R.id.clickableView);
        activity.btnNext.performClick();
        idle();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With one image, Next saves it as Image-0.jpg at the template's 96x64 size rather than
        // the source's 80x40.
        BitmapFactory.decodeFile(activity.getFilesDir() + "/saved_images/Image-0.jpg", bounds);
        assertEquals(96, bounds.outWidth);
        assertEquals(64, bounds.outHeight);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgressVideoActivity.class.getName(), next.getComponent().getClassName());
        // The single image is passed on as imagesTotal 1.
        assertEquals(1, next.getIntExtra("imagesTotal", 0));
        ProgressVideoActivity progress = Robolectric.buildActivity(ProgressVideoActivity.class, next).setup().get();
        // For the 5 s template the frame list holds 5 times FRAME_RATE frames, and the render
        // service is started.
        assertEquals(5 * ImageCreatorService.FRAME_RATE, AppController.videoImages.size());
        assertEquals(CreateVideoService.class.getName(), shadowOf(progress).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cropButtonAddsTheCroppedSquare() {
        // The crop button starts BasicActivity for a result and does not select the image yet.
        tap(0, R.id.dCrop);
        assertTrue(activity.appController.getSelectedImages().isEmpty());
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BasicActivity.class.getName(), cropIntent.getComponent().getClassName());

        // The crop screen is built from the same intent, and its crop button returns RESULT_OK
        // with the output path in MESSAGE.
        BasicActivity crop = Robolectric.buildActivity(BasicActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.btnCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // Delivering that result adds the cropped file to the selection.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, result);

        String path = activity.appController.getSelectedImages().get(0).path;
        assertEquals(result.getStringExtra("MESSAGE"), path);
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // The 80x40 source comes back as a 40x40 square.
        assertEquals(40, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals("Image(1)", activity.tvImageCount.getText().toString());
    }

    @Test
    public void fifteenIsTheCapAndBackClearsTheSelection() {
        for (int i = 0; i < 16; i++) {
            // i % 7 taps cells 0 to 6, then 0 to 6 again, then 0 and 1; repeated taps on one cell
            // add it again, so the sixteenth tap is the one refused.
            tap(i % 7, R.id.clickableView);
        }
        assertEquals(15, activity.appController.getSelectedImages().size());
        assertEquals("Select maximum 15 images to create video.", ShadowToast.getTextOfLatestToast());
        // Back empties the selection, resets each item's selectedCount to 0 and finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.appController.getSelectedImages().isEmpty());
        assertEquals(0, activity.appController.getCategoryItems("Holiday").get(0).selectedCount);
        assertTrue(activity.isFinishing());
    }
}
