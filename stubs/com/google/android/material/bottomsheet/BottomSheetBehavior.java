// Stand-in for material's BottomSheetBehavior: from(view) gives a sheet's behaviour, setState(state) expands or hides it.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    static final WeakHashMap<View, BottomSheetBehavior<?>> behaviors = new WeakHashMap<>();

    final V sheet;

    BottomSheetBehavior(V sheet) {
        this.sheet = sheet;
    }

    /** The behaviour of the given sheet. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) behaviors.get(view);
        // Makes a behaviour for any view; material's from throws unless the view's
        // CoordinatorLayout params hold a BottomSheetBehavior.
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>(view);
            behaviors.put(view, behavior);
        }
        return behavior;
    }

    public void setState(int newState) {
        switch (newState) {
            case STATE_EXPANDED:
                sheet.setVisibility(View.VISIBLE);
                sheet.setTranslationY(0f);
                break;
            case STATE_HIDDEN:
                sheet.setVisibility(View.GONE);
                break;
            // Collapsed, which material accepts, throws here.
            default:
                throw new IllegalArgumentException("Illegal state argument: " + newState);
        }
    }
}
