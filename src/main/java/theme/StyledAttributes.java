/*
 * Thin pass-through to obtainStyledAttributes. The caller owns the returned TypedArray and must
 * recycle it after reading, as ThemeOverlay.wrap does.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads a view's styled attributes from its attributes, default style attribute and style.
 */
public final class StyledAttributes {

    private StyledAttributes() {
    }

    public static TypedArray obtain(Context context, AttributeSet attrs, int[] styleable,
                                    int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
