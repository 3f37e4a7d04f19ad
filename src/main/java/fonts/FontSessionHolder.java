/*
 * Pairs a text view with the typeface it should show. updateTypeface records a typeface and
 * reports whether it differs, and refresh applies it to the view. A caller can therefore skip
 * refresh, and its relayout, when the font is unchanged.
 */
package fonts;

import android.graphics.Typeface;
import android.widget.TextView;

import app.ui.ViewFontCallback;

/**
 * A font host whose session holds the typeface shown by a text view.
 */
public class FontSessionHolder implements ViewFontCallback.FontHost {
    public final Session session;

    public FontSessionHolder(TextView view) {
        this.session = new Session(view);
    }

    public static final class Session {
        public final TextView view;
        public Typeface typeface;

        public Session(TextView view) {
            this.view = view;
        }

        /**
         * Returns true when the typeface changed.
         */
        public boolean updateTypeface(Typeface typeface) {
            // Compares references, so an equal but distinct Typeface object counts as a change.
            if (this.typeface == typeface) {
                return false;
            }
            this.typeface = typeface;
            return true;
        }

        public void refresh() {
            view.setTypeface(typeface);
            // A new typeface can change the text's size, so layout is requested as well as the
            // typeface set.
            view.requestLayout();
        }
    }
}
