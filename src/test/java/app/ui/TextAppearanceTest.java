/*
 * Checks that TextAppearance reads a platform text style, applies size, colour and typeface to a
 * paint, and reports the typeface through a FontCallback. Also checks that ViewFontCallback writes
 * a fallback or retrieved typeface to a FontSessionHolder's session or view, and does nothing once
 * cancelled.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fonts.FontSessionHolder;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {

    /**
     * Records the last typeface, resolved flag and failure reason, so the test can read what the
     * callback received.
     */
    static class Recorder extends FontCallback {
        Typeface typeface;
        Boolean resolved;
        int failed;

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolved) {
            this.typeface = typeface;
            this.resolved = fontResolved;
        }

        @Override
        public void onFontFailed(int reason) {
            failed = reason;
        }
    }

    @Test
    public void appliesTheAppearanceAndReportsTheFont() {
        Context context = RuntimeEnvironment.getApplication();
        TextAppearance appearance =
                new TextAppearance(context, android.R.style.TextAppearance_Large);
        assertTrue(appearance.textSize > 0);

        TextPaint paint = new TextPaint();
        Recorder recorder = new Recorder();
        // The callback must report the appearance's own typeface as resolved. The paint must carry
        // that typeface, the text size and the colour list's default colour.
        appearance.applyColorAndShadow(context, paint, recorder);
        assertTrue(recorder.resolved);
        assertSame(appearance.getTypeface(), recorder.typeface);
        assertSame(recorder.typeface, paint.getTypeface());
        assertEquals(appearance.textSize, paint.getTextSize(), 0f);
        assertEquals(appearance.textColor.getDefaultColor(), paint.getColor());

        TextView view = new TextView(context);
        FontSessionHolder host = new FontSessionHolder(view);
        // A failure with reason 1 puts the callback's SERIF fallback into the session.
        new ViewFontCallback(host, Typeface.SERIF).onFontFailed(1);
        assertSame(Typeface.SERIF, host.session.typeface);
        ViewFontCallback cancelled = new ViewFontCallback(host, Typeface.MONOSPACE);
        // A cancelled callback ignores the retrieved font, so SERIF stays in place.
        cancelled.cancelled = true;
        cancelled.onFontRetrieved(Typeface.MONOSPACE, false);
        assertSame(Typeface.SERIF, host.session.typeface);
        // With a null fallback, a retrieved font is set on the view itself.
        new ViewFontCallback(host, null).onFontRetrieved(Typeface.MONOSPACE, false);
        assertSame(Typeface.MONOSPACE, view.getTypeface());
        // The recorder never saw a failure, so the reason keeps its default of 0.
        assertEquals(0, recorder.failed);
    }
}
