/*
 * A check box that can color its button from the Material theme. The constructor wraps the context
 * in a theme overlay, applies any buttonTint attribute and records the useMaterialThemeColors
 * attribute. When the view is attached and that flag is set while FontLoader reports no tint, it
 * builds a four-state tint from colorControlActivated, colorSurface and colorOnSurface. The built
 * tint is cached in a field and reused.
 */
package ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import support.ColorStateListResolver;

import compat.CompatCheckBox;

import material.AttrIds;
import material.StyleIds;
import material.StyleableIds;

import overlay.ThemeOverlay;

import theme.StyledAttributes;

import fontloading.FontLoader;

public class MaterialCheckBox extends CompatCheckBox {

  /**
   * Default style used both when wrapping the context and when reading the MaterialCheckBox
   * attributes.
   */
  public static final int DEFAULT_STYLE = StyleIds.Widget_MaterialComponents_CompoundButton_CheckBox;

  /**
   * Rows line up with colorsArray indices 0 to 3. A negative attribute means the state must be
   * absent. ColorStateList takes the first row that matches, so enabled and checked is tried
   * before enabled and unchecked.
   */
  public static final int[][] CHECKBOX_STATES =
          new int[][] {
                  new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                  new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                  new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                  new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
          };

  /**
   * Cache filled by the first getMaterialThemeColorsTintList call and null until then.
   */
  public ColorStateList materialThemeColorsTintList;
  /**
   * Taken from the layout attribute, false when unset, and checked again in onAttachedToWindow.
   */
  public boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    // checkboxStyle and DEFAULT_STYLE are passed both to the overlay and to
    // StyledAttributes.obtain, so the theme and the attributes resolve from the same style.
    super(
            ThemeOverlay.wrap(context, attrs, AttrIds.checkboxStyle, DEFAULT_STYLE),
            attrs,
            AttrIds.checkboxStyle);

    // Get the theme context. It could be a ThemeOverlay wrapper. We must use this themed context
    // throughout the constructor.
    Context themedContext = getContext();

    TypedArray a =
            StyledAttributes.obtain(
                    themedContext,
                    attrs,
                    StyleableIds.MaterialCheckBox,
                    AttrIds.checkboxStyle,
                    DEFAULT_STYLE);

    // The tint is set only when the attribute is present; otherwise the current tint is left as it
    // is.
    if (a.hasValue(StyleableIds.MaterialCheckBox_buttonTint)) {
      FontLoader.setButtonTintList(
              this, ColorStateListResolver.getColorStateList(themedContext, a,  StyleableIds.MaterialCheckBox_buttonTint));
    }
    useMaterialThemeColors = a.getBoolean(StyleableIds.MaterialCheckBox_useMaterialThemeColors, false);
    // Must come after the last read, because the TypedArray cannot be used once recycled.
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Theme colors are read only on the first call; later calls return this cached list.
    if (materialThemeColorsTintList != null) {
      return materialThemeColorsTintList;
    }

    int[] colorsArray = new int[CHECKBOX_STATES.length];

    int colorControlActivated = ColorStateListResolver.getColor(this, AttrIds.colorControlActivated);
    int colorSurface = ColorStateListResolver.getColor(this, AttrIds.colorSurface);
    int colorOnSurface = ColorStateListResolver.getColor(this, AttrIds.colorOnSurface);

    // Index 0, enabled and checked, passes colorControlActivated to blend with weight 1f. Index 1,
    // enabled and unchecked, passes colorOnSurface with 0.54f. Indices 2 and 3, both disabled,
    // pass it with 0.38f. Every entry is blended against colorSurface.
    colorsArray[0] = ColorStateListResolver.blend(colorSurface, colorControlActivated, 1f);
    colorsArray[1] = ColorStateListResolver.blend(colorSurface, colorOnSurface, 0.54f);
    colorsArray[2] = ColorStateListResolver.blend(colorSurface, colorOnSurface, 0.38f);
    colorsArray[3] = ColorStateListResolver.blend(colorSurface, colorOnSurface, 0.38f);

    materialThemeColorsTintList = new ColorStateList(CHECKBOX_STATES, colorsArray);
    return materialThemeColorsTintList;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // If the CheckBox has been set with a custom button tint, don't use Material theme colors.
    if (useMaterialThemeColors && FontLoader.getButtonTintList(this)  == null) {
      // Passing true stores the flag again and installs the cached or newly built theme tint.
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Enables custom colors for this button. If {@code useMaterialThemeColors} is true then the
   * CheckBox's {@link ColorStateList} will parsed from the Context's Material Theme, otherwise
   * the CheckBox's {@link ColorStateList} will be set to {@code null}.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    // With false the tint is set to null rather than restored to any earlier value.
    this.useMaterialThemeColors = useMaterialThemeColors;
    FontLoader.setButtonTintList(
            this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

}
