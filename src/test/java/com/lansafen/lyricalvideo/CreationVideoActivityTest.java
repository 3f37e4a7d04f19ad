/*
 * Checks the list of finished videos in CreationVideoActivity: which files it lists and in what
 * order, how a row shows title and date, that a click opens ShareVideoActivity, and that the
 * delete menu removes both the file and the row. The media provider is registered under the media
 * authority through a subclass that keeps every cursor it returns, so the test can prove the
 * activity closes what it queries.
 */
package com.lansafen.lyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lansafen.lyricalvideo.Activity.CreationVideoActivity;
import com.lansafen.lyricalvideo.Activity.ShareVideoActivity;
import com.lansafen.lyricalvideo.View.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.adapters.gallery.ExportedVideoAdapter;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class CreationVideoActivityTest {

    /** The media store stand-in, keeping the cursors it hands out. */
    public static class KeptCursors extends MediaStoreProvider {
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor is returned unchanged; adding it to the static list is the only extra
            // behaviour.
            Cursor cursor = super.query(uri, projection, selection, args, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void listsOpensAndDeletesMadeVideos() throws Exception {
        RenderFixture.folders();
        Robolectric.buildContentProvider(KeptCursors.class).create("media");
        File video = new File(FileUtils.videoDirectory, "trip.mp4");
        // Empty files are enough here because only names and modification times are checked; trip
        // gets the later time, and the row 0 assertions expect it first.
        new FileOutputStream(video).close();
        video.setLastModified(1700000000000L);
        File older = new File(FileUtils.videoDirectory, "walk.mp4");
        new FileOutputStream(older).close();
        older.setLastModified(1600000000000L);
        // A third video goes into the folder returned by getFolderPath(".MP4"); the expected count
        // of two shows it is not among the listed items.
        new FileOutputStream(new File(FileUtils.getFolderPath(".MP4"), "Heart Lines.mp4")).close();

        CreationVideoActivity activity = Robolectric.buildActivity(CreationVideoActivity.class).setup().get();
        assertEquals(2, activity.items.size());
        // Setup makes exactly one query, and its cursor is already closed when setup finishes.
        assertEquals(1, KeptCursors.cursors.size());
        assertTrue(KeptCursors.cursors.get(0).isClosed());
        View row = activity.recyclerView.getChildAt(0);
        // The title is the file name without its .mp4 extension, and the date line is the
        // modification time in the default date format.
        assertEquals("trip", ((TextView) row.findViewById(R.id.list_item_video_title)).getText().toString());
        assertEquals(DateFormat.getDateInstance().format(1700000000000L),
                ((TextView) row.findViewById(R.id.list_item_video_date)).getText().toString());

        row.findViewById(R.id.list_item_video_clicker).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), open.getStringExtra(Intent.EXTRA_TEXT));

        // The row's menu listener is driven directly with a delete item, then the alert's positive
        // button confirms; the looper idle lets the posted deletion and list refresh run.
        activity.adapter.new VideoMenuListener(activity.items.get(0)).onMenuItemClick(new RoboMenuItem(R.id.action_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        // The adapter's static list drops the deleted entry, and the first row now opens the older
        // walk.mp4.
        assertEquals(1, ExportedVideoAdapter.videos.size());
        activity.recyclerView.getChildAt(0).findViewById(R.id.list_item_video_clicker).performClick();
        assertEquals(older.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
