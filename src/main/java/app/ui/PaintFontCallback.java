/*
 * Wraps another FontCallback so that a retrieved typeface is first applied to a TextPaint with the
 * appearance's style and size and then passed on; failures are forwarded unchanged.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.TextPaint;

public class PaintFontCallback extends FontCallback
{
    public final FontCallback callback;
    public final TextPaint paint;
    public final TextAppearance textAppearance;

    public PaintFontCallback ( TextAppearance textAppearance, TextPaint paint,
                               FontCallback callback )
    {
        this.textAppearance = textAppearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved ( final Typeface typeface, boolean fontResolved )
    {
        // The paint is updated before the wrapped callback runs, so that callback can already draw
        // with the new face.
        textAppearance.applyTypeface( paint, typeface );
        callback.onFontRetrieved( typeface, fontResolved );
    }

    @Override
    public void onFontFailed ( int reason )
    {
        callback.onFontFailed( reason );
    }
}
