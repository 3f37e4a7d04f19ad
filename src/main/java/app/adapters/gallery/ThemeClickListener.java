/*
 * Handles a tap on a theme row by switching AppController to that theme, clearing cached frames,
 * notifying the preview activity and restarting image creation.
 */
package app.adapters.gallery;

import android.content.Intent;
import android.view.View;

import com.lansafen.lyricalvideo.Activity.AppController;
import com.lansafen.lyricalvideo.Service.ImageCreatorService;

public class ThemeClickListener implements View.OnClickListener {

    public final int position;
    public final ThemeAdapter adapter;

    public ThemeClickListener(final ThemeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Object theme = adapter.themes.get(position);
        // Only react when a different theme is picked
        if (theme != adapter.app.selectedTheme) {

            // Clears previous cached data
            adapter.clearCacheInBackground(adapter.app.selectedTheme.toString());
            // Order matters: the old theme's cache is cleared before selectedTheme is replaced,
            // and videoImages is emptied so no frames from the previous theme remain.
            AppController.videoImages.clear();
            adapter.app.selectedTheme = adapter.themes.get(position);
            adapter.app.setTheme(adapter.app.selectedTheme.toString());
            adapter.activity.onThemeChanged();

            // Starts the service with the new theme
            final Intent intent = new Intent(adapter.app, ImageCreatorService.class);
            intent.putExtra("selected_theme", adapter.app.getCurrentTheme());
            adapter.app.startService(intent);

            // Rebinding refreshes the checkboxes so only the new theme is ticked.
            adapter.notifyDataSetChanged();
        }

    }
}
