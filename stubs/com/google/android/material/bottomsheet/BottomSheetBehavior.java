// Stand-in for material's BottomSheetBehavior: b(view) gives a sheet's behaviour, e(state) expands, collapses to the peek height, or hides it.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    static final WeakHashMap<View, BottomSheetBehavior<?>> behaviors = new WeakHashMap<>();

    final V sheet;
    int state = STATE_COLLAPSED;
    int peekHeight;
    boolean hideable = true;
    BottomSheetCallback callback;

    BottomSheetBehavior(V sheet) {
        this.sheet = sheet;
    }

    /** from: the behaviour of the given sheet. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> b(V view) {
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) behaviors.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>(view);
            behaviors.put(view, behavior);
        }
        return behavior;
    }

    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        return b(view);
    }

    /** setState. */
    public void e(int newState) {
        if (newState == STATE_HIDDEN && !hideable) {
            throw new IllegalArgumentException("Illegal state argument: " + newState);
        }
        switch (newState) {
            case STATE_EXPANDED:
            case STATE_HALF_EXPANDED:
                sheet.setVisibility(View.VISIBLE);
                sheet.setTranslationY(0f);
                break;
            case STATE_COLLAPSED:
                sheet.setVisibility(View.VISIBLE);
                sheet.setTranslationY(Math.max(0, sheet.getHeight() - peekHeight));
                break;
            case STATE_HIDDEN:
                sheet.setVisibility(View.GONE);
                break;
            default:
                throw new IllegalArgumentException("Illegal state argument: " + newState);
        }
        if (state != newState) {
            state = newState;
            if (callback != null) {
                callback.onStateChanged(sheet, newState);
            }
        }
    }

    public void setState(int newState) {
        e(newState);
    }

    public int getState() {
        return state;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        if (state == STATE_COLLAPSED) {
            sheet.setTranslationY(Math.max(0, sheet.getHeight() - peekHeight));
        }
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public boolean isHideable() {
        return hideable;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
