/*
 * Aliases for generated R.attr ids, giving one place to reference the check box style and the
 * activated, surface and on-surface colour attributes.
 */
package material;

import com.lansafen.lyricalvideo.R;

/**
 * Theme attribute ids.
 */
public final class AttrIds {

    private AttrIds() {
    }

    public static final int checkboxStyle = R.attr.checkboxStyle;
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int colorOnSurface = R.attr.colorOnSurface;
}
