/*
 * Abstract TextView base that declares label, progress and animation-listener setters for
 * subclasses to implement; the shorter constructors chain to the three-argument one with null
 * attributes and zero default style.
 */
package app.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class AnimatedTextView extends TextView {

    public AnimatedTextView(Context context) {
        this(context, null);
    }

    public AnimatedTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AnimatedTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public abstract void setAnimationListener(AnimationListener animationListener);

    public abstract void setLabel(CharSequence text);

    public abstract void setProgress(float progress);
}
