/*
 * Subclasses implement both outcomes: the created Typeface, or an int failure reason.
 */
package callbacks;

import android.graphics.Typeface;

/**
 * Result of an asynchronous font load.
 */
public abstract class FontResultCallback {

    public abstract void onFontRetrieved(Typeface typeface);

    /**
     * reason is 1 for a missing resource and -3 when the font could not be created.
     */
    public abstract void onFontFailed(int reason);
}
