/*
 * Draws a circular progress ring: a light grey full circle as the track, with a blue arc over it
 * for the current progress. The arc starts at the top and sweeps clockwise. setProgress clamps its
 * value and redraws.
 */
package com.lansafen.lyricalvideo.ProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100.
 */
public class CircleProgressBar extends View {

    public static final int MAX = 100;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 dp, turned into pixels with the screen density.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped: 150 shows as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * Shows the ring full.
     */
    public void finish() {
        setProgress(MAX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each edge is moved in by half the stroke so the stroke is not clipped at the view's
        // edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees is the top. Example: progress 25 sweeps 360*25/100 = 90 degrees, to three
        // o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, progressPaint);
    }
}
