/*
 * Loads a font resource on the caller's thread and posts the result to a callback through a
 * handler. The callback therefore always runs later, never inside loadFont. The button-tint pair
 * forwards to CompoundButton.
 */
package fontloading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import callbacks.FontResultCallback;

/**
 * Loads font resources and reaches a CompoundButton's button tint.
 */
public final class FontLoader {

    private FontLoader() {
    }

    /**
     * Loads the font resource and reports it on handler (the main thread when null). A missing
     * resource throws Resources.NotFoundException here.
     */
    public static void loadFont(Context context, int fontResId, final FontResultCallback callback,
                                Handler handler) throws Resources.NotFoundException {
        // Resources.getFont requires API 26. Loading finishes before posting, so only the callback
        // waits on the handler's thread.
        final Typeface typeface = context.getResources().getFont(fontResId);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null typeface is reported as failure code -3 instead of as a font.
                if (typeface != null) {
                    callback.onFontRetrieved(typeface);
                } else {
                    callback.onFontFailed(-3);
                }
            }
        });
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        // setButtonTintList and getButtonTintList require API 21.
        button.setButtonTintList(tint);
    }

    public static ColorStateList getButtonTintList(CompoundButton button) {
        return button.getButtonTintList();
    }
}
