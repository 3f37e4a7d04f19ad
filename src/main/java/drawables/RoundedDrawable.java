/*
 * updateState computes the outline and the paint colour once per bounds or state change, and draw
 * only fills the cached path. The State object is kept by reference, not copied, so changes to it
 * show only after updateState runs again.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import support.ColorStateListResolver;

/**
 * A filled shape whose corners are drawn by its state's CornerTreatment. With the elevation overlay
 * enabled, the overlay colour is laid over the fill more strongly the higher the parents' offset.
 */
public class RoundedDrawable extends Drawable {

    public static final class ElevationConfig {
        public boolean enabled;
        public int overlayColor;
    }

    public static final class State {
        public float cornerRadius;
        public ElevationConfig elevationConfig;
        public float parentOffset;
        public int fillColor;
        public CornerTreatment cornerTreatment = new RoundedCornerTreatment();
    }

    public final State state;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public RoundedDrawable(State state) {
        this.state = state;
        updateState();
    }

    /**
     * Rebuilds the outline and the fill colour after the state changed.
     */
    public void updateState() {
        path.reset();
        Rect bounds = getBounds();
        RectF rect = new RectF(bounds);
        // The radius is capped at half the shorter side so opposite corners cannot overlap: for
        // 100x40 bounds, a radius of 30 becomes 20.
        float radius = Math.min(state.cornerRadius, Math.min(rect.width(), rect.height()) / 2f);
        // Empty bounds, as in the constructor before setBounds, leave the path empty, so nothing
        // is drawn.
        if (!rect.isEmpty()) {
            for (int i = 0; i < 4; i++) {
                state.cornerTreatment.addCorner(path, rect, i, radius);
            }
            // Closing adds the edge from the last corner back to the first.
            path.close();
        }
        int color = state.fillColor;
        if (state.elevationConfig != null && state.elevationConfig.enabled
                && state.parentOffset > 0) {
            // Overlay strength grows with the logarithm of the offset. An offset of 1 gives (4.5 *
            // ln 2 + 2) / 100, about 0.051; the cap at 1 bounds larger offsets.
            float alpha = (4.5f * (float) Math.log(state.parentOffset + 1) + 2f) / 100f;
            color = ColorStateListResolver.blend(color, state.elevationConfig.overlayColor,
                    Math.min(alpha, 1f));
        }
        paint.setColor(color);
        // Redraws with the new path and colour.
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateState();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
