/*
 * Each constant pairs a display title with a thumbnail drawable. AppController stores the choice
 * and converts it with valueOf and toString, so constant names must not change.
 */
package app.themes;

import com.lansafen.lyricalvideo.R;

/**
 * The slideshow transitions offered in the preview. Each frame set of a theme is kept in its own
 * images folder named after the constant.
 */
public enum Theme {
    Fade("Fade", R.drawable.theme_fade),
    Slide("Slide", R.drawable.theme_slide),
    Zoom("Zoom", R.drawable.theme_zoom),
    Wipe("Wipe", R.drawable.theme_wipe);

    public final String title;
    public final int thumbnail;

    Theme(String title, int thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public Integer getThumbnail() {
        return thumbnail;
    }
}
