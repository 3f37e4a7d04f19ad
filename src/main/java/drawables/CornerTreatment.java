/*
 * Base for the corner shapes RoundedDrawable draws. A subclass appends one corner per call, and
 * the two helpers find the corner point from the index.
 */
package drawables;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Adds one corner of a shape's outline to a path walked clockwise from the top-left corner.
 * index 0 to 3 are top-left, top-right, bottom-right and bottom-left.
 */
public abstract class CornerTreatment {

    public abstract void addCorner(Path path, RectF bounds, int index, float radius);

    /** Corner point x of the given index. */
    static float cornerX(RectF bounds, int index) {
        // Indices 1 and 2 lie on the right edge, 0 and 3 on the left.
        return index == 1 || index == 2 ? bounds.right : bounds.left;
    }

    /** Corner point y of the given index. */
    static float cornerY(RectF bounds, int index) {
        // Indices 2 and 3 lie on the bottom edge.
        return index >= 2 ? bounds.bottom : bounds.top;
    }
}
