// Stand-in for material's Chip: a checkable compact button whose rounded background (chipDrawable) also gives its outline.
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;

import ui.chip.ChipBackgroundDrawable;
import ui.chip.ChipOutlineProvider;

public class Chip extends CheckBox {
    /** The chip's background drawable. */
    public ChipBackgroundDrawable chipDrawable;

    public Chip(Context context) {
        super(context);
        setOutlineProvider(new ChipOutlineProvider(this));
    }
}
