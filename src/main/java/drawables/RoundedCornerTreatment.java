/*
 * Appends each corner as a 90-degree arc of the circle in a 2*radius square tucked into that
 * corner. The arc starts at 180 degrees for the top-left and 90 degrees further for each index.
 */
package drawables;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Rounded corners: a quarter circle of the given radius.
 */
public class RoundedCornerTreatment extends CornerTreatment {

    @Override
    public void addCorner(Path path, RectF bounds, int index, float radius) {
        float x = cornerX(bounds, index);
        float y = cornerY(bounds, index);
        float left = index == 1 || index == 2 ? x - 2 * radius : x;
        float top = index >= 2 ? y - 2 * radius : y;
        // With forceMoveTo false, arcTo draws a line to the arc's start, which forms the straight
        // edges. Corner 1 of 0,0 to 100,100 with radius 10 uses the square 80,0 to 100,20.
        path.arcTo(new RectF(left, top, left + 2 * radius, top + 2 * radius),
                180f + 90f * index, 90f, false);
    }
}
