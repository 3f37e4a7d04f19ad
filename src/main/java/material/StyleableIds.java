/*
 * Re-exports generated styleable arrays and their index constants for text appearance, the
 * Material check box and theme overlays. Each index is a position in the array declared before it.
 * It is valid only on a TypedArray obtained with that same array.
 */
package material;

import com.lansafen.lyricalvideo.R;

/**
 * Styleable arrays and their indexes, as the resources declare them.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    /**
     * Pass this array to obtainStyledAttributes; the TextAppearance_ constants below index the
     * TypedArray it returns.
     */
    public static final int[] TextAppearance = R.styleable.TextAppearance;
    public static final int TextAppearance_android_textSize = R.styleable.TextAppearance_android_textSize;
    public static final int TextAppearance_android_textColor = R.styleable.TextAppearance_android_textColor;
    public static final int TextAppearance_android_textColorHint = R.styleable.TextAppearance_android_textColorHint;
    public static final int TextAppearance_android_textColorLink = R.styleable.TextAppearance_android_textColorLink;
    public static final int TextAppearance_android_textStyle = R.styleable.TextAppearance_android_textStyle;
    public static final int TextAppearance_android_typeface = R.styleable.TextAppearance_android_typeface;
    /**
     * The android: and the app-namespace fontFamily attributes have separate indexes, so either
     * spelling in a style can be read.
     */
    public static final int TextAppearance_android_fontFamily = R.styleable.TextAppearance_android_fontFamily;
    public static final int TextAppearance_fontFamily = R.styleable.TextAppearance_fontFamily;
    public static final int TextAppearance_textAllCaps = R.styleable.TextAppearance_textAllCaps;
    public static final int TextAppearance_android_shadowColor = R.styleable.TextAppearance_android_shadowColor;
    public static final int TextAppearance_android_shadowDx = R.styleable.TextAppearance_android_shadowDx;
    public static final int TextAppearance_android_shadowDy = R.styleable.TextAppearance_android_shadowDy;
    public static final int TextAppearance_android_shadowRadius = R.styleable.TextAppearance_android_shadowRadius;

    /**
     * These indexes apply only to a TypedArray obtained with MaterialCheckBox, not to the
     * TextAppearance one.
     */
    public static final int[] MaterialCheckBox = R.styleable.MaterialCheckBox;
    public static final int MaterialCheckBox_buttonTint = R.styleable.MaterialCheckBox_buttonTint;
    public static final int MaterialCheckBox_useMaterialThemeColors = R.styleable.MaterialCheckBox_useMaterialThemeColors;

    /**
     * ThemeOverlay_materialThemeOverlay indexes the overlay style reference in a TypedArray
     * obtained with this array.
     */
    public static final int[] ThemeOverlay = R.styleable.ThemeOverlay;
    public static final int ThemeOverlay_materialThemeOverlay = R.styleable.ThemeOverlay_materialThemeOverlay;
}
