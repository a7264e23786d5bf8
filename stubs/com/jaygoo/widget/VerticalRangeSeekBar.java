/*
 * Each touch maps its height between one thumb radius from the bottom (min) and one from the top
 * (max) onto the value, snaps it to min plus a whole number of intervals, and clamps it through
 * setProgress. The listener hears start on down, a change on every event, and stop on up or
 * cancel.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for the jaygoo library's VerticalRangeSeekBar (not obtainable from Maven Central here):
 * a single-thumb vertical slider, minimum at the bottom, with only the members this app calls.
 * Drags report the value as both left and right value; setProgress reports nothing.
 */
public class VerticalRangeSeekBar extends RangeSeekBar {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private OnRangeChangedListener listener;
    private float min = 0f;
    private float max = 100f;
    private float interval = 0f;
    private float value;

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(radius / 2);
        valuePaint.setColor(Color.rgb(240, 64, 102));
        valuePaint.setStrokeWidth(radius / 2);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Values run from min to max in steps of minInterval (0 for none). */
    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.interval = minInterval;
        setProgress(value);
    }

    public void setProgress(float progress) {
        value = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    private float valueY() {
        float span = max > min ? (value - min) / (max - min) : 0f;
        return getHeight() - radius - span * (getHeight() - 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float y = valueY();
        canvas.drawLine(x, radius, x, y, trackPaint);
        canvas.drawLine(x, y, x, getHeight() - radius, valuePaint);
        canvas.drawCircle(x, y, radius, valuePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onStartTrackingTouch(this, true);
        }
        float span = (getHeight() - radius - event.getY()) / Math.max(1f, getHeight() - 2 * radius);
        float next = min + Math.max(0f, Math.min(1f, span)) * (max - min);
        if (interval > 0) next = min + Math.round((next - min) / interval) * interval;
        setProgress(next);
        if (listener != null) listener.onRangeChanged(this, value, value, true);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (listener != null) listener.onStopTrackingTouch(this, true);
        }
        return true;
    }
}
