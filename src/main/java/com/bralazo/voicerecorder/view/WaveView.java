package com.bralazo.voicerecorder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bralazo.voicerecorder.R;

import app.AudioWaveform;
import app.util.ScreenUtil;
import app.util.DeviceUtils;
import app.util.PlaybackHelper;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Draws a recording's waveform as vertical lines, marks the selection, playback position and tags,
 * and reports taps on tags. Positions mirror horizontally when the layout is right-to-left.
 */
public class WaveView extends View {

    public WaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusable(false);

        WavePaint = new Paint();
        WavePaint.setStrokeWidth(ScreenUtil.dpToPx(1));
        WavePaint.setColor(Color.rgb(240, 64, 102));
        WavePaint.setAntiAlias(true);

        tagPaint = new Paint();
        tagPaint.setStrokeWidth(ScreenUtil.dpToPx(1));
        tagPaint.setColor(getResources().getColor(R.color.bw));
        tagPaint.setAntiAlias(true);
        tagPaint.setTextSize(12);

        mBkgndPaint = new Paint();
        mBkgndPaint.setColor(DeviceUtils.getBackgroundColor(context));
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(false);
        selectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.c4));
        selectedPaint.setStrokeWidth(ScreenUtil.dpToPx(2.0f));
        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(false);
        unselectedPaint.setColor(DeviceUtils.getWaveColor(context));

        textPaint = new Paint();
        textPaint.setTextSize(12);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.r0));
        textPaint.setShadowLayer(2, 1, 1, getResources().getColor(R.color.r1));
        mSoundFile = null;
        mLenByZoomLevel = null;
        mValuesByZoomLevel = null;
        mHeightsAtThisZoomLevel = null;
        mOffset = 0;
        // At -1 the playback line sits just off the left edge until setPlayback is called.
        mPlaybackPos = -1;
        mSelectionStart = 0;
        mSelectionEnd = 0;
        mIsLoaded = false;
        tagRects = new ArrayList<>();
        margin = getResources().getDimensionPixelSize(R.dimen.l7);
    }

    /**
     * Maps a line index at the current level to progress units. Max 1000 over 500 lines turns 250
     * into 500.
     */
    public int frameToProgress(int i) {
        double d = (double) (i * this.mMaxProgress);
        double d2 = (double) this.mLenByZoomLevel[this.mZoomLevel];
        return (int) (d / d2);
    }

    public int playbackX(long time) {
        int frameCount = getFrameCount();
        // An empty waveform has no pixel positions yet.
        if (frameCount == 0) {
            return 0;
        }
        return progressToPixel((int) time);
    }

    public void setTextScale(float f) {
        // Clearing the heights makes the next onDraw recompute them. A scale of 1.5 gives text
        // size 18.
        this.mHeightsAtThisZoomLevel = null;
        this.textPaint.setTextSize((int) (f * 12.0f));
        invalidate();
    }

    /**
     * Does not invalidate; the new region appears on the next redraw.
     */
    public void setRegion(int i, int i2, int i3, boolean z) {
        this.mSelectionStart = i;
        this.mSelectionEnd = i2;
        this.mOffset = i3;
        this.invert = z;
    }

    public void drawTag(int i, Canvas canvas, int i2, Paint paint) {
        Paint paint2 = paint;
        int frameCount = getFrameCount();
        float measuredWidth = ((float) getMeasuredWidth()) / ((float) frameCount) * mZoomScale;
        int i3 = (int) (((float) i2) * measuredWidth);
        String timeText = PlaybackHelper.formatTime(frameToProgress(i));

        if (StringUtils.isRtl()) {
            i3 = (int) (getMeasuredWidth() - (i2 * measuredWidth));
        }

        paint2.setStrokeWidth(mLineWidth);
        int color = getResources().getColor(R.color.bw);
        paint2.setColor(color);
        float f = (float) i3;
        float f2 = f;
        canvas.drawLine(f, 0.0f, f2, (float) (getMeasuredHeight() - margin), paint2);
        Rect rect = new Rect();
        paint2.setTextSize(getResources().getDimensionPixelSize(R.dimen.l4));
        paint2.getTextBounds(timeText, 0, timeText.length(), rect);
        canvas.drawBitmap(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ku),
                getResources().getDimensionPixelSize(R.dimen.l5), margin, true), f,
                0.0f, paint2);
        // Touch area of the tag, used by onTouchEvent
        Rect rect2 = new Rect();
        rect2.left = i3 - margin;
        rect2.top = 0;
        rect2.right = i3 + margin;
        rect2.bottom = getMeasuredHeight();
        // Each drawn tag sets the touch area at its index in tagPositions, which onTouchEvent
        // reports.
        this.tagRects.set(this.tagPositions.indexOf(Integer.valueOf(i)), rect2);
    }

    /**
     * Line i sits at i times width / frameCount. Width 300 with 100 lines puts line 10 at x 30, or
     * 270 in RTL. The line reaches 15 px past both ends.
     */
    public void drawWaveLine(Canvas canvas, int i, int i2, int i3, Paint paint) {
        float measuredWidth = (((float) getMeasuredWidth()) / ((float) getFrameCount())) * this.mZoomScale;
        int i4 = (int) (((float) i) * measuredWidth);
        paint.setStrokeWidth(mLineWidth);
        if (StringUtils.isRtl()) {
            float f = ((float) i) * measuredWidth;
            canvas.drawLine((float) ((int) (((float) getMeasuredWidth()) - f)), (float) (i2 - 15), (float) ((int) (((float) getMeasuredWidth()) - f)), (float) (i3 + 15), paint);
        } else {
            float f2 = (float) i4;
            canvas.drawLine(f2, (float) (i2 - 15), f2, (float) (i3 + 15), paint);
        }
    }

    /**
     * Inverse of frameToProgress. mMaxProgress must be set non-zero first.
     */
    public int progressToFrame(int i) {
        return (int) ((((double) i) * ((double) this.mLenByZoomLevel[this.mZoomLevel])) / ((double) this.mMaxProgress));
    }

    /**
     * Progress 500 of 1000 on a 300 px view gives x 150.
     */
    public int progressToPixel(int i) {
        return (int) (i * this.mZoomScale * getMeasuredWidth() / this.mMaxProgress);
    }

    /**
     * Builds one zoom level of values in 0..1, one per drawn line, from the frame gains. The view
     * must already be measured: with width 0 no lines are produced.
     */
    public final void computeWaveform() {
        int frameCount = this.mSoundFile.getFrameCount();
        int[] frameGains = this.mSoundFile.getFrameGains();
        // Smooth the gains with their neighbours
        double[] dArr = new double[frameCount];
        // Each gain is averaged with its neighbours, and the two end frames with their single
        // neighbour. With zero frames every loop is skipped.
        int i = 1;
        if (frameCount == 1) {
            dArr[0] = (double) frameGains[0];
        } else if (frameCount == 2) {
            dArr[0] = (double) frameGains[0];
            dArr[1] = (double) frameGains[1];
        } else if (frameCount > 2) {
            dArr[0] = (((double) frameGains[0]) / 2.0d) + (((double) frameGains[1]) / 2.0d);
            int i2;
            while (true) {
                i2 = frameCount - 1;
                if (i >= i2) {
                    break;
                }
                dArr[i] = (((double) frameGains[i - 1]) / 3.0d) + (((double) frameGains[i]) / 3.0d) + (((double) frameGains[i + 1]) / 3.0d);
                i++;
            }
            int i3 = frameCount - 2;
            dArr[i2] = (((double) frameGains[i3]) / 2.0d) + (((double) frameGains[i2]) / 2.0d);
        }
        // Starting the peak at 1 keeps the scale factor at or below 1. A peak of 510 gives 0.5.
        double d = 1.0d;
        int i4 = 0;
        while (i4 < frameCount) {
            if (dArr[i4] > d) {
                d = dArr[i4];
            }
            i4++;
        }
        // Scale factor that keeps the gains within 0..255
        double d2 = 1.0d;
        if (d > 255.0d) {
            d2 = 255.0d / d;
        }
        // Histogram of the scaled gains, clamped to buckets 0..255.
        int[] iArr = new int[256];
        double d3 = 0.0d;
        for (int i5 = 0; i5 < frameCount; i5++) {
            int i6 = (int) (dArr[i5] * d2);
            if (i6 < 0) {
                i6 = 0;
            }
            if (i6 > 255) {
                i6 = 255;
            }
            double d4 = (double) i6;
            if (d4 > d3) {
                d3 = d4;
            }
            iArr[i6] = iArr[i6] + 1;
        }
        // Lower and upper gain bounds taken from the histogram
        double d5 = d3;
        double d6 = 0.0d;
        int i7 = 0;
        // The lower bound climbs until about 5% of frames lie below it; 1000 frames means 50. It
        // stops one bucket past the last one counted.
        while (d6 < 255.0d && i7 < frameCount / 20) {
            i7 += iArr[(int) d6];
            d6 += 1.0d;
        }
        int i8 = 0;
        // The upper bound walks down from the loudest bucket until about 1% of frames lie above
        // it, but never below 2.
        while (d5 > 2.0d && i8 < frameCount / 100) {
            i8 += iArr[(int) d5];
            d5 -= 1.0d;
        }
        // Quiet peaks are raised to 80, middling ones (50..120) to 142, and loud ones get 10 of
        // headroom.
        if (d5 <= 50.0d) {
            d5 = 80.0d;
        } else if (d5 <= 50.0d || d5 >= 120.0d) {
            d5 += 10.0d;
        } else {
            d5 = 142.0d;
        }
        double[] dArr2 = new double[frameCount];
        double d7 = d5 - d6;
        for (int i9 = 0; i9 < frameCount; i9++) {
            double d8 = ((dArr[i9] * d2) - d6) / d7;
            if (d8 < 0.0d) {
                d8 = 0.0d;
            }
            if (d8 > 1.0d) {
                d8 = 1.0d;
            }
            // Squaring after normalising to 0..1 makes quiet parts smaller relative to loud ones.
            dArr2[i9] = d8 * d8;
        }
        this.mLenByZoomLevel = new int[1];
        this.mValuesByZoomLevel = new double[1][];
        this.mZoomScale = 1.0f;
        // Ratio of drawable lines to frames
        float measuredWidth = (this.mZoomScale * 1.0f * ((float) getMeasuredWidth()) / (this.mLineWidth + this.mGap)) / ((float) frameCount);
        this.mZoomFactor = measuredWidth;
        int i10 = (int) (((float) frameCount) * measuredWidth);
        this.mLenByZoomLevel[0] = i10;
        this.mValuesByZoomLevel[0] = new double[this.mLenByZoomLevel[0]];
        // Index 0 is never written and keeps the array default of 0.
        for (int i11 = 1; i11 < i10; i11++) {
            // With at least as many frames as lines, each line takes the frame at i11 /
            // mZoomFactor. Otherwise it blends the neighbouring frames.
            if (dArr2.length >= i10) {
                this.mValuesByZoomLevel[0][i11] = dArr2[(int) (((float) i11) / this.mZoomFactor)];
            } else {
                // Interpolate between the neighbouring frames
                int i12 = (int) (((float) i11) / measuredWidth);
                int i13 = i11 + 1;
                int i14 = i12;
                int i15 = i11 - 1;
                while (i14 == i12) {
                    i14 = (int) (((float) i15) / measuredWidth);
                    i15--;
                }
                int i16 = i12;
                while (i16 == i12) {
                    i16 = (int) (((float) i13) / measuredWidth);
                    i13++;
                }
                if (i14 >= 0) {
                    if (i16 < dArr2.length) {
                        this.mValuesByZoomLevel[0][i11] = (((dArr2[i12] * 1.0d) * ((double) ((i11 - i15) - 1))) / ((double) ((i13 - i15) - 2))) + (((dArr2[i14] * 1.0d) * ((double) ((i13 - i11) - 1))) / ((double) ((i13 - i15) - 2)));
                    }
                }
            }
        }
        // Only level 0 is built. canZoomIn stays false unless mNumZoomLevels is set above 1.
        this.mZoomLevel = 0;
        this.mIsLoaded = true;
    }

    public final void computeHeights() {
        // Tallest half-line fits between the centre and the margin. Height 200 with margin 20
        // gives 79.
        int measuredHeight = (getMeasuredHeight() / 2) - margin - 1;
        this.mHeightsAtThisZoomLevel = new int[this.mLenByZoomLevel[this.mZoomLevel]];
        int i2 = 0;
        while (true) {
            int[] iArr = this.mLenByZoomLevel;
            int i3 = this.mZoomLevel;
            if (i2 < iArr[i3]) {
                this.mHeightsAtThisZoomLevel[i2] = (int) (this.mValuesByZoomLevel[i3][i2] * ((double) measuredHeight));
                i2++;
            } else {
                return;
            }
        }
    }

    public boolean canZoomOut() {
        return this.mZoomLevel > 0;
    }

    public boolean canZoomIn() {
        return this.mZoomLevel < this.mNumZoomLevels - 1;
    }

    public boolean isLoaded() {
        return this.mIsLoaded;
    }

    public int getFrameCount() {
        return this.mLenByZoomLevel[this.mZoomLevel];
    }

    /**
     * Halving the selection and recentring the offset keeps the view centre in place. Width 400
     * and offset 100 give -50, which is clamped to 0.
     */
    public void zoomIn() {
        if (canZoomIn()) {
            this.mZoomLevel++;
            this.mSelectionStart /= 2;
            this.mSelectionEnd /= 2;
            this.mOffset = ((this.mOffset + (getMeasuredWidth() / 2)) / 2) - (getMeasuredWidth() / 2);
            if (this.mOffset < 0) {
                this.mOffset = 0;
            }
            this.mHeightsAtThisZoomLevel = null;
            invalidate();
        }
    }

    public int getEnd() {
        return this.mSelectionEnd;
    }

    public int getLine_offset() {
        return this.mLine_offset;
    }

    public int getMaxProgress() {
        return this.mMaxProgress;
    }

    public int getOffset() {
        return this.mOffset;
    }

    public int getPlayFinish() {
        return this.playFinish;
    }

    public int getStart() {
        return this.mSelectionStart;
    }

    public int getState() {
        return this.state;
    }

    public int getZoomLevel() {
        return this.mZoomLevel;
    }

    /**
     * The inverse of zoomIn. Width 400 and offset 100 give 400.
     */
    public void zoomOut() {
        if (canZoomOut()) {
            this.mZoomLevel--;
            this.mSelectionStart *= 2;
            this.mSelectionEnd *= 2;
            this.mHeightsAtThisZoomLevel = null;
            this.mOffset = ((this.mOffset + (getMeasuredWidth() / 2)) * 2) - (getMeasuredWidth() / 2);
            if (this.mOffset < 0) {
                this.mOffset = 0;
            }
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Touch areas are made again on every draw, one per tag; a tag not drawn keeps an empty one.
        this.tagRects.clear();
        for (int t = 0; t < this.tagPositions.size(); t++) {
            this.tagRects.add(new Rect());
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        canvas.drawRect(0.0f, (float) margin, (float) getMeasuredWidth(), (float) (getMeasuredHeight() - margin), this.mBkgndPaint);
        this.placeholderPaint = new Paint();
        this.placeholderPaint.setColor(ContextCompat.getColor(getContext(), R.color.r8));
        // State 1 drops the sound file, resets the state and draws only the background.
        if (this.state == 1) {
            this.mSoundFile = null;
            this.state = 0;
            return;
        } else if (this.mSoundFile == null) {
            this.placeholderPaint = new Paint();
            this.placeholderPaint.setColor(ContextCompat.getColor(getContext(), R.color.a9));
            canvas.drawLine(0.0f, (float) (this.mLine_offset / 2), (float) measuredWidth, (float) (this.mLine_offset / 2), this.placeholderPaint);
            canvas.drawLine(0.0f, (float) (((measuredHeight - (this.mLine_offset / 2)) - 1) + 0), (float) measuredWidth, (float) (((measuredHeight - (this.mLine_offset / 2)) - 1) + 0), this.placeholderPaint);
            return;
        }
        // Heights are rebuilt lazily after anything that cleared them.
        if (this.mHeightsAtThisZoomLevel == null) {
            computeHeights();
        }
        int i = 0;
        int i2 = this.mOffset;
        int i3 = measuredHeight / 2;
        if (StringUtils.isRtl()) {
            canvas.drawLine((float) ((int) (((float) getMeasuredWidth()) - ((float) this.mPlaybackPos))), (float) margin, (float) ((int) (((float) getMeasuredWidth()) - ((float) this.mPlaybackPos))), (float) (getMeasuredHeight() - margin), this.WavePaint);
        } else {
            canvas.drawLine((float) ((int) ((float) this.mPlaybackPos)), (float) margin, (float) ((int) ((float) this.mPlaybackPos)), (float) (getMeasuredHeight() - margin), this.WavePaint);
        }
        while (i < getFrameCount()) {
            if (this.tagPositions.contains(Integer.valueOf(i))) {
                drawTag(i, canvas, i, this.tagPaint);
            }
            // Heights are indexed by i + mOffset, so the offset must keep that below the number of
            // lines.
            int i4 = i + i2;
            // Inside the selection uses selectedPaint, unless the selection is inverted
            boolean inSelection = (i4 >= this.mSelectionStart && i4 < this.mSelectionEnd) ? !this.invert : this.invert;
            Paint paint = inSelection ? this.selectedPaint : this.unselectedPaint;
            drawWaveLine(canvas, i, i3 - this.mHeightsAtThisZoomLevel[i4], i3 + 1 + this.mHeightsAtThisZoomLevel[i4], paint);
            i = i + 1;
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Action 1 is ACTION_UP. Every tag area containing the point is reported, so overlapping
        // tags each fire.
        if (motionEvent.getAction() == 1 && getLeft() + x < getRight() && getTop() + y < getBottom()) {
            for (int i = 0; i < this.tagRects.size(); i++) {
                if (this.tagRects.get(i).contains(x, y)) {
                    OnTagClickListener onTagClickListener = this.tagClickListener;
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(i);
                    }
                }
            }
        }
        // Consuming every event ensures this view receives the ACTION_UP.
        return true;
    }

    public void setLine_offset(int i) {
        this.mLine_offset = i;
    }

    public void setMaxProgress(int i) {
        this.mMaxProgress = i;
    }

    public void setPlayFinish(int i) {
        this.playFinish = i;
    }

    public void setPlayback(int i) {
        // Ignored until a waveform has been computed.
        if (isLoaded()) {
            this.mPlaybackPos = progressToPixel(i);
            invalidate();
        }
    }

    /**
     * audioWaveform must be non-null, since it is dereferenced right away. Heights are cleared so
     * the new values get drawn.
     */
    public void setSoundFile(AudioWaveform audioWaveform) {
        this.mSoundFile = audioWaveform;
        this.mSoundFile.getSampleRate();
        this.mSoundFile.getSamplesPerFrame();
        computeWaveform();
        this.mHeightsAtThisZoomLevel = null;
    }

    public void setState(int i) {
        this.state = i;
    }

    public void setTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
    }

    public void setTagData(ArrayList<Integer> arrayList) {
        this.tagPositions.clear();
        Iterator<Integer> it = arrayList.iterator();
        while (it.hasNext()) {
            // Tag progress values are stored as line indices; duplicates are kept.
            this.tagPositions.add(Integer.valueOf(progressToFrame(it.next().intValue())));
        }
    }

    /**
     * i must be within the reachable levels. The loops end only when mZoomLevel equals i, and
     * zoomIn and zoomOut do nothing at the limits.
     */
    public void setZoomLevel(int i) {
        while (this.mZoomLevel > i) {
            zoomOut();
        }
        while (this.mZoomLevel < i) {
            zoomIn();
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int i);
    }

    public Paint textPaint;

    public ArrayList<Rect> tagRects;

    public int state;
    public Paint tagPaint;
    public int mLine_offset;
    public Paint mBkgndPaint;
    public Paint unselectedPaint;
    public Paint selectedPaint;

    public OnTagClickListener tagClickListener;
    public Paint WavePaint;
    public ArrayList<Integer> tagPositions = new ArrayList<>();


    public Paint placeholderPaint;

    public int mZoomLevel;
    public float mGap = ScreenUtil.dpToPx(1.0f);
    public float mLineWidth = ScreenUtil.dpToPx(2.0f);
    public int[] mHeightsAtThisZoomLevel;
    public int[] mLenByZoomLevel;
    public float mZoomScale = 1.0f;
    public float mZoomFactor = 1.0f;
    public double[][] mValuesByZoomLevel;
    public int mNumZoomLevels;
    public boolean mIsLoaded;
    public int mPlaybackPos;
    public AudioWaveform mSoundFile;
    public int mOffset;
    public int mSelectionStart;
    public int mSelectionEnd;
    public boolean invert;
    public int playFinish;
    public int mMaxProgress = 0;
    public final int margin;

}
