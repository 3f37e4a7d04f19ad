/*
 * Gallery item callback that ignores which view and item were clicked and only tells the
 * activity's album adapter to redraw all its rows.
 */
package ui.listeners;

import android.view.View;

import com.lansafen.lyricalvideo.Activity.GalleryImageSelectActivity;

import app.interfaces.ItemCallback;

public class GalleryCallback implements ItemCallback<Object> {
    public final GalleryImageSelectActivity activity;

    public GalleryCallback(GalleryImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final View itemView, Object item) {
        activity.mAlbumImagesAdapter.notifyDataSetChanged();
    }

}
