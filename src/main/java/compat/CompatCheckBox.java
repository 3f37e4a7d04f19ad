/*
 * A CheckBox with only the three-argument constructor, so it must be built with an explicit
 * default style attribute.
 */
package compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The CheckBox that themed check boxes build on.
 */
public class CompatCheckBox extends CheckBox {

    public CompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
