/*
 * Draws each corner as a bevel that joins two points on the adjacent edges, each radius away from
 * the corner point. RoundedDrawable's closing of the path supplies the final edge.
 */
package drawables;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Cut corners: a straight line between the two points the given radius from the corner.
 */
public class CutCornerTreatment extends CornerTreatment {

    @Override
    public void addCorner(Path path, RectF bounds, int index, float radius) {
        float x = cornerX(bounds, index);
        float y = cornerY(bounds, index);
        // The signs point inward from the corner. With bounds 0,0 to 100,100 and radius 10, corner
        // 1 gives the points 90,0 and then 100,10.
        float dx = index == 1 || index == 2 ? -radius : radius;
        float dy = index >= 2 ? -radius : radius;
        // Walking clockwise, the left corners are entered along the vertical edge and the right
        // ones along the horizontal edge.
        if (index == 0 || index == 3) {
            lineOrMove(path, x, y + dy);
            path.lineTo(x + dx, y);
        } else {
            lineOrMove(path, x + dx, y);
            path.lineTo(x, y + dy);
        }
    }

    private static void lineOrMove(Path path, float x, float y) {
        // The first corner starts the path with a move; later corners join the previous one with a
        // line.
        if (path.isEmpty()) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
    }
}
