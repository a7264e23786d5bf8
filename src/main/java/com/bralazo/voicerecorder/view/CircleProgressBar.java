/*
 * Draws a light-grey full ring with a coloured arc over it, sweeping the progress share of 360
 * degrees from the top. setProgress clamps, stores and requests a redraw; onDraw reads the stored
 * value.
 */
package com.bralazo.voicerecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a progress of 0 to 100. setProgress may be called from any thread; the value set
 * is read back at once by getCurrentProgress.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * volatile so a value written on a background thread is seen at once by getCurrentProgress and
     * by onDraw on the UI thread.
     */
    private volatile int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(240, 64, 102));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 stores 100 and -5 stores 0; postInvalidate lets this run off
        // the UI thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public int getCurrentProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by one stroke width so the stroke, which is centred on the oval, stays inside the
        // view; the ring fills the top-left square of the smaller side.
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts at the top and a positive sweep goes clockwise: progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, arcPaint);
    }
}
