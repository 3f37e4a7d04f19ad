/*
 * Checks that a long-press drag in SwapImageActivity's grid reorders AppController's selection and
 * that OK moves on to PreviewActivity. Six JPEGs are selected directly, without the gallery, and
 * the template is written before the activity starts so it can read the template. The drag is
 * built from raw MotionEvents that share one down time. Between the press and the moves, the main
 * looper is advanced past the long-press timeout.
 */
package com.lansafen.lyricalvideo.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.PreviewActivity;
import com.lansafen.lyricalvideo.Activity.SwapImageActivity;
import com.lansafen.lyricalvideo.R;
import com.lansafen.lyricalvideo.RenderFixture;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediaframework.MediaFramework;
import model.CategoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SwapReorderTest {

    private static void touch(View view, long down, int action, float x, float y) {
        // Every event of one gesture uses the same down time, while the event time is the current
        // uptime.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // MotionEvents come from a pool, so each one is recycled after dispatch.
        event.recycle();
    }

    @Test
    public void dragMovesTheImageInTheSelectionAndOkOpensPreview() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip");
        GallerySelectionTest.writeImages(dir, 6);
        AppController app = AppController.instance;
        List<String> before = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            CategoryItem item = new CategoryItem();
            item.path = new File(dir, "img" + i + ".jpg").getAbsolutePath();
            app.addSelectedImage(item);
            before.add(item.path);
        }
        MediaFramework.install();
        AppController.videoPath = RenderFixture.template();

        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SwapImageActivity activity = Robolectric.buildActivity(SwapImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The 5 s template split over six images gives 5/6 s per image.
        assertEquals(5f / 6, app.getFrameDuration(), 0.001f);
        // The player used to read the template is released once setup is done.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        RecyclerView grid = activity.videoGrid;
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y);
        // Waiting past the long-press timeout turns the press into a long press, which starts the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // A short move comes first, then a move to the third cell's centre at the same height,
        // which lands only because the first and third cells share a row.
        touch(grid, down, MotionEvent.ACTION_MOVE, x + 10, y);
        float tx = third.getLeft() + third.getWidth() / 2f;
        touch(grid, down, MotionEvent.ACTION_MOVE, tx, y);
        touch(grid, down, MotionEvent.ACTION_UP, tx, y);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> after = new ArrayList<>();
        for (CategoryItem item : app.getSelectedImages()) {
            after.add(item.path);
        }
        // In the expected order the first path is removed and reinserted at index 2, so paths 1
        // and 2 each move up one place.
        before.add(2, before.remove(0));
        assertEquals(before, after);

        activity.findViewById(R.id.imgOk).performClick();
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
