/*
 * Handles a click on a gallery item. In thumb-selection mode it finds or registers a media store
 * Uri for the image file and starts the crop activity for result with request code 555. Otherwise
 * it refreshes the count label, the heart icon and the selected-images adapter.
 */
package ui.listeners;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Activity.GalleryImageSelectActivity;
import com.lansafen.lyricalvideo.SimpleCrop.BasicActivity;

import java.io.File;

import app.interfaces.ItemCallback;

import model.CategoryItem;

public class GallerySelectListener implements ItemCallback<Object> {
    public final GalleryImageSelectActivity activity;

    public GallerySelectListener(GalleryImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, Object item) {
        GalleryImageSelectActivity activity = this.activity;
        // The item argument is the clicked CategoryItem. Any other type throws
        // ClassCastException.
        activity.newImageItem = (CategoryItem) item;


        // The static AppController.isThumbSelection flag, not the clicked item, chooses the mode.
        if (AppController.isThumbSelection) {
            File file = new File(activity.newImageItem.path);
            // A path that no longer exists on disk ends here with a toast, before any query or
            // insert.
            if (!file.exists()) {
                Toast.makeText(activity, "Image currpted or not support.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent cropIntent = new Intent(activity, BasicActivity.class);


            ContentResolver cr = activity.getContentResolver();
            //find Uri for image
            String path = file.getAbsolutePath();
            String[] projection = {MediaStore.Images.Media._ID};

            // Looks in the external images table for the row whose DATA column equals the absolute
            // path, reading only its _ID.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{path}, null);

            Uri uri = null;
            if (cursor != null && cursor.moveToFirst()) {
                // The cursor is closed after its id is read, and the id is appended to the
                // external content Uri to address that row.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
            } else if (file.exists()) {
                if (cursor != null) cursor.close();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            // The crop activity receives the media Uri as its data and the raw file path under
            // SourceUri.
            cropIntent.setData(uri);
            cropIntent.putExtra("SourceUri", activity.newImageItem.path);
            activity.startActivityForResult(cropIntent, 555);
        } else {
            // Outside thumb mode the label shows the selected count, for example Image(2). Here
            // the selected-images adapter is redrawn, not the album adapter.
            String label = "Image(" + activity.appController.getSelectedImages().size() + ")";

            activity.tvImageCount.setText(label);

            activity.updateHeartVisibility();

            activity.mSelectedImagesAdapter.notifyDataSetChanged();
        }
    }
}
