/*
 * Holds the generated id of the Material check box style under the same name.
 */
package material;

import com.lansafen.lyricalvideo.R;

/**
 * Style ids.
 */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int Widget_MaterialComponents_CompoundButton_CheckBox =
            R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
