/*
 * Draws a horizontal clip selector over a time span: two thumbs mark a selected start and end as
 * fractions 0–1 of the span, and a separate play cursor can be dragged to seek. onTouchEvent picks
 * a thumb with thumbAt, then moveThumb passes the finger x to pixelToNormalized, which keeps the
 * thumbs at least minCutTime apart. pixelToNormalized also records the fractions that
 * getSelectedMinValue and getSelectedMaxValue turn back into times. normalizedMin/normalizedMax
 * drive drawing, while minTimeFraction/maxTimeFraction drive the reported times. The four-argument
 * constructor is the only one that sets the span and calls initViews, which prepares the paints
 * and bitmaps onDraw uses.
 */
package com.bralazo.voicerecorder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.bralazo.voicerecorder.R;

import java.text.DecimalFormat;

public class AudioRangeSeekBar extends View {

    public static final String TAG = AudioRangeSeekBar.class.getSimpleName();

    /**
     * A callback listener for the selected range values
     */
    public interface OnRangeSeekBarChangeListener {

        /**
         * Range indication has changed
         * @param bar
         * @param minValue
         * @param maxValue
         * @param action
         * @param clamped
         * @param pressedThumb
         */
        public void onRangeChanged(AudioRangeSeekBar bar, long minValue, long maxValue, int action, boolean clamped, Thumb pressedThumb);

        /**
         * Play seek position has change
         * @param currentTime
         */
        public void onPlayPositionChanged(long currentTime);
    }


    // 最小与最大的时间值
    public double minTime;
    /**
     * minTime and maxTime bound the span, and every fraction maps linearly into it through
     * normalizedToTime and timeToNormalized.
     */
    public double maxTime;

    /**
     * thumbs on the SeekBar so the user can select a range.
     */
    public enum Thumb {
        /**
         * PLAY is the playback cursor; its hit test uses playCursorX, and dragging it never
         * changes normalizedMin or normalizedMax.
         */
        MIN, MAX, PLAY
    }

    /**
     * Horizontal inset in pixels on both sides: fraction 0 maps to x = thumbPadding and fraction 1
     * to getWidth() - thumbPadding.
     */
    public float thumbPadding; //不变的值

    public Context context;
    /**
     * Height of the highlight lines and of the cropped bitmap strips drawn in drawBitMapMore.
     */
    public int barHeight;
    /**
     * Width of the highlight line at each thumb; pixelToNormalized also subtracts twice this from
     * the track length when sizing the minimum gap.
     */
    public int lineWidth;
    public int thumbRadius;
    public int thumbDiameter; //函数内不变的值

    /**
     * Vertical offset added to every drawn item; nothing here changes it from 0.
     */
    public float yOffset = 0;

    /**
     * The MIN circle is drawn this far below the top, and the MAX circle this far above the
     * bottom.
     */
    public int thumbTopOffset; //函数内不变的值

    /**
     * A nonzero value swaps the two arrow bitmaps in drawBitMapMore.
     */
    public int thumbSide = 0; //边界线所在的颜色level， 默认0

    public Paint arrowPaint;
    public Paint thumbPaint;
    public Paint highlightPaint;
    public Paint bitmapPaint;
    public Bitmap maxBitmap;
    public Bitmap minBitmap;

    /**
     * When true, onTouchEvent hands every event to View's default handling, so setTouchDown(true)
     * turns thumb dragging off.
     */
    public boolean touchDown;
    public boolean dragging;
    public int touchSlop;

    /**
     * Set to thumbDiameter / 2, which equals thumbRadius, and thumbAt doubles it: with a 36px
     * radius, a touch within 72px of a thumb selects that thumb.
     */
    public float touchTolerance; //函数内不变的值

    /**
     * Reset by each pixelToNormalized call and passed on to onRangeChanged.
     */
    public boolean clamped; //是否超出裁剪音频的最大值

    public int playCursorX; //播放游标的像素位置

    public OnRangeSeekBarChangeListener rangeChangeListener; //滑动后的结果返回功能

    /**
     * Stays 255 until the first ACTION_DOWN stores a real pointer id.
     */
    public int activePointerId = 255;
    public float lastTouchX;
    /**
     * normalizedMin and normalizedMax are the drawn thumb positions; the setters keep 0 <= min <=
     * max <= 1.
     */
    public double normalizedMin = 0;
    public double normalizedMax = 1;
    /**
     * onTouchEvent also ignores touches when maxTime is not larger than this value.
     */
    public long minCutTime = 3000L; //最小的剪辑时长，默认3000

    /**
     * pixelToNormalized writes these fractions from the clamped touch position. normalizedMin/Max
     * instead get its return value after a further clamp against each other, so the two pairs can
     * differ.
     */
    public double minTimeFraction = 0;
    public double maxTimeFraction = 1;

    /**
     * Recomputed on every pixelToNormalized call.
     */
    public double minGapPixels = 1D;
    /**
     * Null when a down missed every thumb; cleared again at ACTION_UP.
     */
    public Thumb pressedThumb;

    /**
     * When false, MOVE events skip onRangeChanged, so the listener hears only DOWN and UP.
     */
    public boolean notifyWhileDragging = false;

    public AudioRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AudioRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public AudioRangeSeekBar(Context context, long minTime, long maxTime, int side) {
        super(context);

        this.context = context;
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.thumbSide = side;

        setFocusable(true);
        setFocusableInTouchMode(true);
        initViews();
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= normalized max value <= 1.
     * The View will get invalidated when calling this method.
     *
     * @param value The new normalized min value to set.
     */
    public void setNormalizedMinValue(double value) {
        // Example: with normalizedMax at 0.6, a value of 0.8 becomes 0.6, and -0.2 becomes 0.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    /**
     * Stores the fraction that getSelectedMinValue reads, with no clamping and no redraw.
     */
    public void setNormalizedMinValueTime(double time) {
        minTimeFraction = time;
    }

    /**
     * Sets normalized max value to value so that 0 <= normalized min value <= value <= 1.
     * The View will get invalidated when calling this method.
     *
     * @param value The new normalized max value to set.
     */
    public void setNormalizedMaxValue(double value) {
        // Example: with normalizedMin at 0.3, a value of 0.1 becomes 0.3, and 1.4 becomes 1.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    /**
     * Stores the fraction that getSelectedMaxValue reads, with no clamping and no redraw.
     */
    public void setNormalizedMaxValueTime(double time) {
        maxTimeFraction = time;
    }

    /**
     * Usable track width in pixels between the two thumbPadding insets, truncated to int.
     */
    private int getValueLength() {
        int width = (int) (getWidth() - 2 * thumbPadding);
        return width;
    }

    /**
     * Turns a touch x into a 0–1 fraction for type 0 (MIN), 1 (MAX) or anything else (PLAY),
     * keeping the range at least minCutTime wide. As side effects it updates clamped and
     * minGapPixels, and for MIN or MAX also minTimeFraction or maxTimeFraction.
     */
    public final double pixelToNormalized(float screenCoord, int type) {

        int length = (int) (getWidth() - 2 * thumbPadding);
        // Returns 0 when the view is this narrow, for example before layout when getWidth() is 0;
        // clamped then keeps its previous value.
        if (length <= 2 * thumbPadding) {
            return 0;
        }
        clamped = false;

        /**
         * 屏幕上参数实时变化的过程中
         */
        double touchX = screenCoord;
        double minPixelValue = normalizedToPixel(normalizedMin);
        double maxPixelValue = normalizedToPixel(normalizedMax); //实时转换屏幕最大值

        // Example: minCutTime 3000, span 0–60000, length 600, lineWidth 4 gives 3000 / 60000 ×
        // (600 − 8) = 0.05 × 592 = 29.6px.
        double gapPixels = minCutTime / (maxTime - minTime) * (length - lineWidth * 2); //低于该长度游标不允许拖动越过
        // For spans above 300000 the gap is only rounded to four decimals. DecimalFormat may write
        // a comma as the decimal separator, depending on locale, so it is replaced before parsing;
        // if parsing still fails, the unrounded gap is kept.
        if (maxTime > 300000.0) {
            try {
                gapPixels = Double.parseDouble(new DecimalFormat("0.0000").format(gapPixels).replace(',', '.'));
            } catch (NumberFormatException numberFormatException) {
            }
        } else {
            // Math.round(g + 0.5) gives floor(g) + 1 for a non-negative g, so both 29.6 and 29.0
            // become 30.
            gapPixels = Math.round(gapPixels + 0.5);
        }
        minGapPixels = gapPixels; //最小区间的px宽度，默认最小时长是3000

        // With the MAX thumb at 500px and a 30px gap, MIN can reach at most 470px, and MAX can go
        // no further left than MIN + 30.
        double max = maxPixelValue - minGapPixels; //用最大值-最小区间宽度
        double min = minPixelValue + minGapPixels; //最小值+最小区间宽度
        // First confine the touch to the track, from thumbPadding to thumbPadding + length.
        if (touchX <= thumbPadding) {
            touchX = thumbPadding;
        }
        if (touchX >= getValueLength() + thumbPadding) {
            touchX = getValueLength() + thumbPadding;
        }
        if (type == 0) { //如果是左游标, 其move的快速判断时用于控制右游标往左移动的多余距离超出最小可剪辑时长

            // MIN may not come closer than minGapPixels to MAX; clamped tells the listener the
            // finger went past that limit.
            if (touchX >= max) {

                clamped = true; //此时已超出

                touchX = max;
            }
            // Example: padding 20, length 600, x 170 gives (170 − 20) / 600 = 0.25.
            minTimeFraction = Math.min(1D, Math.max(0D, (touchX - thumbPadding) / getValueLength())); //实时计算时长，只计算不移动
        } else if (type == 1) { //如果是右游标，其move的快速判断时用于控制左游标往右移动的多余距离超出最小可剪辑时长
            if (touchX <= min) {
                clamped = true;
                touchX = min;
            }

            maxTimeFraction = Math.min(1D, Math.max(0D, (touchX - thumbPadding) / getValueLength())); //实时计算时长，只计算不移动
        } else { //播放游标承担快速判断移动范围的功能
            // The PLAY cursor is held between min and max. If the thumbs are closer than twice the
            // gap, min exceeds max, the second check wins, and the cursor sits at min.
            if (touchX >= max) {
                clamped = true;
                touchX = max;
            }

            if (touchX <= min) {
                clamped = true;
                touchX = min;
            }

        }
        double result = (touchX - thumbPadding) / getValueLength();
        return Math.min(1D, Math.max(0D, result)); //permit: 0.00 - 1.00
    }

    /**
     * Times outside the span give fractions below 0 or above 1, which setNormalizedMinValue and
     * setNormalizedMaxValue then clamp. Example: span 0–60000, time 15000 gives 0.25.
     */
    public final double timeToNormalized(long time) {
        if (0 == maxTime - minTime) {
            // prevent division by 0
            return 0d;
        }

        double fraction = (time - minTime) / (maxTime - minTime);
        return fraction;
    }

    /**
     * Inverse of timeToNormalized, truncating toward zero: 0.25 over 0–60000 gives 15000.
     */
    public final long normalizedToTime(double normalized) {
        return (long) (minTime + normalized * (maxTime - minTime));
    }

    /**
     * 归一化屏幕点
     * @param normalized
     * @return
     */
    public final float normalizedToPixel(double normalized) {
        // Example: width 640, padding 20, fraction 0.5 gives 20 + 0.5 × 600 = 320.
        double startX = thumbPadding;
        float screenCoord = (float) (startX + normalized * (getWidth() - thumbPadding - thumbPadding));
        return screenCoord;
    }

    /**
     * 将dp值转换为px值
     * @param c
     * @param dipValue
     * @return
     */
    public final int dpToPx(Context c, float dipValue) {
        // Adding 0.5f rounds positive values to the nearest pixel: 18dp at density 2.625 is 47.25,
        // plus 0.5 is 47.75, which truncates to 47.
        float density = c.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 游标定位
     * @param x
     * @return
     */
    public final Thumb thumbAt(float x) {

        // Every hit test allows 2 × touchTolerance. PLAY is chosen only when neither range thumb
        // is in reach, so the range thumbs win where they overlap the cursor.
        boolean nearMin = isNearThumb(x, normalizedMin, 2d);
        boolean nearMax = isNearThumb(x, normalizedMax, 2d);
        boolean playThumb = isWithinTouchRange(x, playCursorX, 2d);

        if (nearMin && nearMax) { //同时触控两方
            // When both thumbs are in reach, a touch left of the MIN line picks MIN and any other
            // touch picks MAX, so thumbs resting together can still be pulled apart.
            if (x < normalizedToPixel(normalizedMin)) {
                return Thumb.MIN;
            }
            return Thumb.MAX;
        } else if (nearMin) {
            return Thumb.MIN;
        } else if (nearMax) {
            return Thumb.MAX;
        } else {

            return playThumb ? Thumb.PLAY : null;
        }
    }

    /**
     * Distance test in pixels against a thumb's normalized position; scale widens the
     * touchTolerance radius.
     */
    public final boolean isNearThumb(float screenX, double normalizedThumbValue, double scale) {
        float distance = Math.abs(screenX - normalizedToPixel(normalizedThumbValue)); //screenX 按下点的像素位置
        return distance <= touchTolerance * scale;
    }

    /**
     * cursorX is the PLAY cursor's pixel x from setPlayback.
     */
    public final boolean isWithinTouchRange(float screenX, double cursorX, double scale) {
        return Math.abs(screenX - cursorX) <= touchTolerance * scale;
    }

    /**
     * Tracks every pointer once it enters this view's bounds.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touchDown is set, thumb handling is off and View's default handling takes the
        // event.
        if (touchDown) {
            return super.onTouchEvent(event);
        }

        // Events carrying more than one pointer go to the default handler.
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
            return false;
        }

        // A span no longer than minCutTime leaves no room for the minimum gap, so dragging is
        // refused.
        if (this.maxTime <= minCutTime) {
            return super.onTouchEvent(event);
        }

        // The mask strips the pointer-index bits, leaving only the action.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // remember where we started (for dragging)
                this.activePointerId = event.getPointerId(event.getPointerCount() - 1); //返回最后一个手指的ID,所以可以看出事件是支持多手指
                this.lastTouchX = event.getX(event.findPointerIndex(this.activePointerId)); //最后ID值得上轮记忆的X像素点
                // to the pressed thumb
                this.pressedThumb = thumbAt(this.lastTouchX); //返回按到的游标
                // A down that misses every thumb goes to View's default handling, and pressedThumb
                // stays null, so the following MOVE events do nothing.
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }

                // A down on a thumb starts dragging at once and jumps the thumb to the finger.
                // disallowParentIntercept then keeps scrolling parents from taking the gesture.
                setPressed(true);
                beginThumbDrag();
                moveThumb(event);
                disallowParentIntercept();

                if (this.rangeChangeListener != null) {
                    this.rangeChangeListener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue(), MotionEvent.ACTION_DOWN, clamped, pressedThumb);
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (pressedThumb == null) {
                    break;
                }

                // Once dragging, every move repositions the thumb; otherwise the finger must first
                // travel more than touchSlop from lastTouchX.
                if (dragging) {
                    moveThumb(event);
                } else if (Math.abs(event.getX(event.findPointerIndex(activePointerId)) - lastTouchX) > this.touchSlop) {
                    // moving from within touch range
                    setPressed(true);
                    Log.e(TAG, "没有拖住最大最小值");
                    invalidate();
                    beginThumbDrag();
                    moveThumb(event);
                    disallowParentIntercept();
                }

                // PLAY drags report through onPlayPositionChanged inside moveThumb, so they skip
                // onRangeChanged here.
                if (pressedThumb == Thumb.PLAY || !notifyWhileDragging) {
                    break;
                }

                if (this.rangeChangeListener != null) {
                    this.rangeChangeListener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue(), MotionEvent.ACTION_MOVE, clamped, pressedThumb);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // UP applies the final position before the listener is told. When not dragging,
                // the short begin/end pair still lets a tap move the thumb.
                if (dragging) {
                    moveThumb(event);
                    endThumbDrag();
                    setPressed(false);
                } else {
                    // touch up when we never crossed the touch slop threshold,
                    // should be interpreted as a tap or the second part of a double tap
                    beginThumbDrag();
                    moveThumb(event);
                    endThumbDrag();
                }

                invalidate();

                if (this.rangeChangeListener != null) {
                    this.rangeChangeListener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue(), MotionEvent.ACTION_UP, clamped, pressedThumb);
                }

                // Clearing pressedThumb makes stray MOVE events before the next DOWN do nothing.
                pressedThumb = null;
                break;
            }


            case MotionEvent.ACTION_CANCEL: {
                // CANCEL stops dragging with no final move and no listener call, so the thumb
                // stays at its last MOVE position.
                if (dragging) {
                    endThumbDrag();
                    setPressed(false);
                }
                invalidate();
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // Makes the newest pointer the active one.
                final int index = event.getPointerCount() - 1;
                this.lastTouchX = event.getX(index);
                this.activePointerId = event.getPointerId(index);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(event);
                invalidate();
                break;
            }
        }

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public final void disallowParentIntercept() {
        if (getParent() != null) {
            // The request holds only until the current gesture ends; the framework resets it for
            // the next one.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void beginThumbDrag() {
        dragging = true;
    }

    public void endThumbDrag() {
        dragging = false;
    }

    /**
     * Reads the active pointer's x and sends it to the pressed thumb. For PLAY it only reports a
     * time to the listener and leaves normalizedMin and normalizedMax unchanged.
     */
    public final void moveThumb(MotionEvent event) {

        if (event.getPointerCount() > 1) return;
        int pointerIndex;
        pointerIndex = event.findPointerIndex(activePointerId); //在事件流中返回给定ID的ponitIndex.
        float screenX = 0;
        // findPointerIndex returns -1 when the active id is not in this event; getX can then
        // throw, and the move is dropped.
        try {
            screenX = event.getX(pointerIndex);
        } catch (Exception e) {

            return;
        }
        if (Thumb.MIN.equals(pressedThumb)) //pressedThumb取决于按下点在游标快的位置, 在移动前赋值
        {
            setNormalizedMinValue(pixelToNormalized(screenX, 0)); //move过程中游标像素位置实时计算归一化item总长度的比例，并同时转换成时长
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(pixelToNormalized(screenX, 1));
        } else if (Thumb.PLAY.equals(pressedThumb)) {
            this.rangeChangeListener.onPlayPositionChanged(normalizedToTime(pixelToNormalized(screenX, -1)));
        }
    }

    public final void onPointerUp(MotionEvent event) {
        // Pulls the index of the pointer that went up out of the action bits.
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // Switches to the other of the first two pointers: if index 0 left, index 1 is chosen,
            // otherwise index 0.
            this.lastTouchX = event.getX(newPointerIndex);
            this.activePointerId = event.getPointerId(newPointerIndex);
        }
    }

    /**
     * Must run before the first draw, since drawBitMapMore needs these bitmaps and paints. Touch
     * handling relies on touchSlop and touchTolerance set here.
     */
    public final void initViews() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop(); //缩放触控杆
        thumbRadius = dpToPx(context, 18.0F); //18dp
        thumbPadding = getResources().getDimension(R.dimen.bo); //游标的padding值

        lineWidth = dpToPx(context, 2.0F); //2dp 游标控制高亮线宽
        thumbDiameter = thumbRadius * 2;
        barHeight = dpToPx(context, 255.0F); //255dp

        // Integer division: a 72px diameter gives 36, the same as thumbRadius.
        touchTolerance = thumbDiameter / 2;
        thumbTopOffset = dpToPx(context, 19.0F); //19dp

        if (thumbSide == 0) { //默认所有拖动条显示为同一边界颜色

            maxBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hp);
            minBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hp);
        } else {
            minBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hp);
            maxBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hp);
        }

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(ContextCompat.getColor(getContext(), R.color.b3));

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(getContext().getResources().getColor(R.color.r8));

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        arrowPaint.setColor(getContext().getResources().getColor(R.color.r8));
    }

    /**
     * Uses the size given by the parent, or a default of 300 x 120 when unspecified.
     *
     * @param heightMeasureSpec
     * @param widthMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * EXACTLY：这种情况下就是说你的空间是确定的 即为measureSpecSize
         * resource那个控件可以设置为wrap_control 然后在AT_MOST的时候，里面设置，如果是wrap，就设一个默认的长宽
         *  AT_MOST：这个模式下的MeasureSpecSize就是其父容器给它规定好的空间
         *  size就是其占据的父容器中的空间
         */
        int width = 300;
        // EXACTLY and AT_MOST both take the parent's size, so wrap_content fills the space
        // offered; the defaults apply only to UNSPECIFIED.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec); //根据父容器提供的width进行匹配
        }

        int height = 120;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(width, height);

    }

    /**
     * Draws the bitmap stretched across the selected span and the full-width stretched bitmap
     * cropped to the two regions outside it. It then adds a highlight line at each thumb and a
     * circle with an arrow for each thumb, MIN near the top and MAX near the bottom.
     */
    private void drawBitMapMore(Canvas canvas) {
        int width = getWidth() - getPaddingRight();
        float min = 0f;
        float max = width;
        float y = yOffset;
        // Horizontal factor that stretches the bitmap across the whole width minus the right
        // padding.
        float scale = (max - min) / minBitmap.getWidth();

        float minPixel = normalizedToPixel(normalizedMin);

        float maxPixel = normalizedToPixel(normalizedMax);

        float length = maxPixel - minPixel;

        float maxScale = (length) / minBitmap.getWidth();

        // Nothing is drawn when the thumbs coincide, because a zero-width scaled bitmap cannot be
        // created.
        if (maxScale <= 0) return;

        try {
            Matrix matrix = new Matrix();
            // The second argument stretches the bitmap 1.5 times vertically.
            matrix.postScale(maxScale, 1.5f); //长度和高度的拉伸系数
            Bitmap newBM = Bitmap.createBitmap(minBitmap, 0, 0, minBitmap.getWidth(), minBitmap.getHeight(), matrix, true);
            int x = (int) (thumbPadding);
            canvas.drawBitmap(newBM, minPixel, y, bitmapPaint); //以最小游标的PX位置为图片底板的左边界x坐标

            matrix = new Matrix();
            matrix.postScale(scale, 1.5f);
            Bitmap fullWidthBitmap = Bitmap.createBitmap(maxBitmap, 0, 0, maxBitmap.getWidth(), maxBitmap.getHeight(), matrix, true);
            // Left strip: cropped from source x 0, wide enough to reach the MIN line. Example:
            // padding 20, minPixel 170, lineWidth 4 gives width 170 − 20 + 2 = 152, drawn at x 18
            // so it ends at 170.
            newBM = Bitmap.createBitmap(fullWidthBitmap, 0, 0, (int) (minPixel - min - x) + lineWidth / 2, barHeight);
            canvas.drawBitmap(newBM, x - lineWidth / 2, y, bitmapPaint); //整条item左边界线坐标

            int lMax = (int) (maxPixel - lineWidth / 2);
            // Right strip: starts at the source column of the MAX line. Example: width 640,
            // maxPixel 500 gives source x 498 and width 640 − 500 − 20 + 2 = 122, drawn at x 500.
            newBM = Bitmap.createBitmap(fullWidthBitmap, lMax, 0, (int) (getWidth() - maxPixel - x) + lineWidth / 2, barHeight);
            canvas.drawBitmap(newBM, (int) maxPixel, y, bitmapPaint); //整条item右边界线坐标

            //minDraw bar bound 绘制最小游标线条x,y坐标
            canvas.drawRect(minPixel - lineWidth / 2, y, minPixel + lineWidth / 2, y + barHeight, highlightPaint);
            //maxDraw bar bound 绘制最大游标线条x,y坐标
            canvas.drawRect(maxPixel - lineWidth / 2, y, maxPixel + lineWidth / 2, y + barHeight, highlightPaint);

            Bitmap arrowMin;
            Bitmap arrowMax;

            if (thumbSide == 0) { //正向

                arrowMin = BitmapFactory.decodeResource(getResources(), R.drawable.l2);
                arrowMax = BitmapFactory.decodeResource(getResources(), R.drawable.l3);
            } else { //反向

                arrowMax = BitmapFactory.decodeResource(getResources(), R.drawable.l2);
                arrowMin = BitmapFactory.decodeResource(getResources(), R.drawable.l3);
            }

            // computed but not used for drawing
            int centerTop = (getMeasuredHeight() - thumbDiameter) / 2;

            //以圆点位置定位的thumb左上角坐标
            canvas.drawOval(minPixel - thumbRadius, yOffset + thumbTopOffset, minPixel + thumbRadius, yOffset + thumbTopOffset + thumbRadius * 2, highlightPaint);
            // Centers the arrow on the thumb line and places it thumbRadius minus half the arrow
            // width below the circle's top.
            canvas.drawBitmap(arrowMin, minPixel - arrowMin.getWidth() / 2, yOffset + thumbTopOffset + (thumbRadius - arrowMin.getWidth() / 2), thumbPaint);

            // The MAX circle mirrors the MIN one, measured up from the measured height instead of
            // down from the top.
            canvas.drawOval(maxPixel - thumbRadius, yOffset + getMeasuredHeight() - thumbTopOffset - thumbRadius * 2, maxPixel + thumbRadius, yOffset + getMeasuredHeight() - thumbTopOffset, highlightPaint);
            canvas.drawBitmap(arrowMax, maxPixel - arrowMin.getWidth() / 2, yOffset + getMeasuredHeight() - thumbTopOffset - arrowMin.getWidth() / 2 - thumbRadius, thumbPaint);
        } catch (Exception e) {

        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBitMapMore(canvas);

    }

    /**
     * Reads minTimeFraction, not normalizedMin: a fraction of 0.25 over 0–60000 returns 15000.
     */
    public long getSelectedMinValue() {
        return normalizedToTime(this.minTimeFraction);
    }

    public long getSelectedMaxValue() {
        return normalizedToTime(this.maxTimeFraction);
    }

    /**
     * Sets the selected minimum value (in milliseconds)
     * @param time
     */
    public void setSelectedMinValue(long time){
        // A zero-length span only resets the drawn min to 0 and leaves minTimeFraction as it was;
        // otherwise both the drawn and the reported fraction are set from the time.
        if (0 == maxTime - minTime) { // prevent division by 0
            setNormalizedMinValue(0d);
        } else {
            double newMinValue = timeToNormalized(time);//0-1
            setNormalizedMinValue(newMinValue);
            minTimeFraction = newMinValue;
            normalizedMin = newMinValue;
        }
    }

    /**
     * Sets the selected maximum value (in milliseconds)
     * @param time
     */
    public void setSelectedMaxValue(long time) {
        // A zero-length span only resets the drawn max to 1 and leaves maxTimeFraction as it was.
        if (0 == maxTime - minTime) { // prevent division by 0
            setNormalizedMaxValue(1d);
        } else {
            double newMaxValue = timeToNormalized(time);
            setNormalizedMaxValue(newMaxValue);
            maxTimeFraction = newMaxValue;
            normalizedMax = newMaxValue;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcel) {
        // Expects the Bundle built by onSaveInstanceState; the keys must match the ones written
        // there.
        Bundle bundle = (Bundle) parcel;

        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));

        this.normalizedMin = bundle.getDouble("MIN");
        this.normalizedMax = bundle.getDouble("MAX");
        this.minTimeFraction = bundle.getDouble("MIN_TIME");
        this.maxTimeFraction = bundle.getDouble("MAX_TIME");
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves both fraction pairs so the drawn and reported positions survive re-creation;
        // minTime and maxTime are not part of the saved state.
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", this.normalizedMin);
        bundle.putDouble("MAX", this.normalizedMax);
        bundle.putDouble("MIN_TIME", this.minTimeFraction);
        bundle.putDouble("MAX_TIME", this.maxTimeFraction);
        return bundle;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    public void setPlayback(int playback) {
        // Takes a pixel x, not a time. It is used only for thumbAt's hit test and does not trigger
        // a redraw.
        this.playCursorX = playback;
    }

    public void setTouchDown(boolean touchDown) {
        this.touchDown = touchDown;
    }

    public void setMin_cut_time(long min_cut_time) {
        // Applies from the next pixelToNormalized call and the next span check in onTouchEvent.
        this.minCutTime = min_cut_time;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }
}
