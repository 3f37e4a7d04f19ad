/*
 * Keeps its own alpha next to the paint's, so the outline's alpha follows both the colour's alpha
 * and later setAlpha calls.
 */
package ui.chip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A chip's background: a filled rounded rectangle over the drawable's bounds. Its outline follows
 * the same shape, so the chip's shadow and clipping match it.
 */
public class ChipBackgroundDrawable extends Drawable {
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF rect = new RectF();
  public float cornerRadius;
  public int alpha;

  public ChipBackgroundDrawable(int color, float cornerRadius) {
    paint.setColor(color);
    // Starts from the colour's alpha, e.g. 0x80FFFFFF gives 128, so the outline matches before any
    // setAlpha call.
    alpha = Color.alpha(color);
    this.cornerRadius = cornerRadius;
  }

  @Override
  public void draw(Canvas canvas) {
    // Bounds are read again on every draw, so size changes need no extra call.
    rect.set(getBounds());
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
  }

  @Override
  public void getOutline(Outline outline) {
    outline.setRoundRect(getBounds(), cornerRadius);
    // Outline alpha is a fraction, so 128 becomes about 0.5.
    outline.setAlpha(alpha / 255f);
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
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
    // Always translucent, since the rounded corners leave part of the bounds unpainted.
    return PixelFormat.TRANSLUCENT;
  }
}
