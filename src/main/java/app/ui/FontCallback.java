/*
 * Receives the outcome of a font fetch: either a typeface with a resolved flag, or a failure
 * reason code.
 */
package app.ui;

import android.graphics.Typeface;

public abstract class FontCallback
{
    public abstract void onFontRetrieved ( Typeface typeface, boolean fontResolved );

    public abstract void onFontFailed ( int reason );
}
