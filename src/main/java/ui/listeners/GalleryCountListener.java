/*
 * On any item click, rewrites the activity's count label from the app controller's selected
 * images, updates the heart visibility, then redraws the album adapter.
 */
package ui.listeners;

import android.view.View;

import com.lansafen.lyricalvideo.Activity.GalleryImageSelectActivity;

import app.interfaces.ItemCallback;

public class GalleryCountListener implements ItemCallback<Object> {
    public final GalleryImageSelectActivity activity;

    public GalleryCountListener(GalleryImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, Object item) {
        // For example, three selected images give the label Image(3).
        String label = "Image(" + activity.appController.getSelectedImages().size() + ")";

        this.activity.tvImageCount.setText(label);

        activity.updateHeartVisibility();

        activity.mAlbumImagesAdapter.notifyDataSetChanged();
    }
}
