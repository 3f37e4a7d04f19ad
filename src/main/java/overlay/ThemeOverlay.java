/*
 * Returns either the given context unchanged or a ContextThemeWrapper that layers the overlay
 * style on top of it, so views inflated from the result resolve attributes against the overlaid
 * theme.
 */
package overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import material.StyleableIds;

/**
 * Applies the materialThemeOverlay a view's attributes or default style name on top of the
 * context's theme.
 */
public final class ThemeOverlay {

    private ThemeOverlay() {
    }

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, StyleableIds.ThemeOverlay, defStyleAttr, defStyleRes);
        int overlayId = a.getResourceId(StyleableIds.ThemeOverlay_materialThemeOverlay, 0);
        // Recycled before either return, because only the id is needed after this point.
        a.recycle();
        if (overlayId == 0) {
            return context;
        }
        // Each call makes a new wrapper around context.
        return new ContextThemeWrapper(context, overlayId);
    }
}
