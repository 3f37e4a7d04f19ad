/*
 * Follows (cos((t + 1)π) + 1) / 2, which maps 0, 0.5 and 1 to themselves. For example, t = 0.25
 * gives about 0.146.
 */
package interpolators;

import android.animation.TimeInterpolator;

/**
 * Starts and ends slowly, fastest in the middle.
 */
public class EaseInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
