/*
 * Draws an audio waveform as a row of vertical lines, with a playback marker, a highlighted
 * selection and tappable tag markers. setSoundFile turns the per-frame gains into values from 0 to
 * 1, one per drawable line, and onDraw scales those values to pixel heights. Those heights are
 * computed on the first draw after mHeightsAtThisZoomLevel is set to null. The progress, line and
 * pixel conversions divide by mMaxProgress and the line count, so setMaxProgress and setSoundFile
 * must run after layout and before setTagData or setPlayback. onDraw rebuilds tagRects on every
 * draw, and onTouchEvent reads them to report which tag was tapped.
 */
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

public class WaveView extends View {

    public WaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusable(false);

        // Draws the playback marker in onDraw.
        WavePaint = new Paint();
        WavePaint.setStrokeWidth(ScreenUtil.dpToPx(1));
        WavePaint.setColor(Color.rgb(240, 64, 102));
        WavePaint.setAntiAlias(true);

        // Passed to drawTag, which changes its stroke width, color and text size on each call.
        tagPaint = new Paint();
        tagPaint.setStrokeWidth(ScreenUtil.dpToPx(1));
        tagPaint.setColor(getResources().getColor(R.color.bw));
        tagPaint.setAntiAlias(true);
        tagPaint.setTextSize(12);

        mBkgndPaint = new Paint();
        mBkgndPaint.setColor(DeviceUtils.getBackgroundColor(context));
        // Lines whose index falls in the selection (or outside it when inverted) use
        // selectedPaint, the rest unselectedPaint.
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
        // -1 keeps the marker just outside the view until setPlayback sets a real position.
        mPlaybackPos = -1;
        mSelectionStart = 0;
        mSelectionEnd = 0;
        mIsLoaded = false;
        tagRects = new ArrayList<>();
        margin = getResources().getDimensionPixelSize(R.dimen.l7);
    }

    public int frameToProgress(int frameIndex) {
        return (int) ((double) (frameIndex * this.mMaxProgress) / this.mLenByZoomLevel[this.mZoomLevel]);
    }

    /**
     * Takes a time in progress units and returns its x in pixels.
     */
    public int playbackX(long time) {
        int frameCount = getFrameCount();
        // An empty waveform has no pixel positions yet.
        if (frameCount == 0) {
            return 0;
        }
        return progressToPixel((int) time);
    }

    public void setTextScale(float textScale) {
        // Clearing the heights makes the next onDraw recompute them.
        this.mHeightsAtThisZoomLevel = null;
        this.textPaint.setTextSize((int) (textScale * 12.0f));
        invalidate();
    }

    /**
     * The bounds are compared with line index plus offset in onDraw. No invalidate happens here,
     * so the change shows on the next redraw.
     */
    public void setRegion(int selectionStart, int selectionEnd, int offset, boolean invert) {
        this.mSelectionStart = selectionStart;
        this.mSelectionEnd = selectionEnd;
        this.mOffset = offset;
        this.invert = invert;
    }

    public void drawTag(int frameIndex, Canvas canvas, int position, Paint paint) {
        // position is a line index. Its x uses the same spacing as drawWaveLine, so the tag lines
        // up with that wave line and is mirrored in RTL.
        int frameCount = getFrameCount();
        float lineSpacing = (float) getMeasuredWidth() / frameCount * mZoomScale;
        int lineX = (int) (position * lineSpacing);
        String timeText = PlaybackHelper.formatTime(frameToProgress(frameIndex));

        if (StringUtils.isRtl()) {
            lineX = (int) (getMeasuredWidth() - (position * lineSpacing));
        }

        paint.setStrokeWidth(mLineWidth);
        paint.setColor(getResources().getColor(R.color.bw));
        canvas.drawLine(lineX, 0.0f, lineX, getMeasuredHeight() - margin, paint);
        Rect textBounds = new Rect();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.l4));
        paint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        // The icon is scaled to the margin height and drawn at the top of the tag line. A new
        // bitmap is decoded on every tag draw.
        canvas.drawBitmap(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ku),
                getResources().getDimensionPixelSize(R.dimen.l5), margin, true), lineX,
                0.0f, paint);
        // Touch area of the tag, used by onTouchEvent
        Rect touchArea = new Rect();
        // The area spans margin pixels on each side of the line, over the full height.
        touchArea.left = lineX - margin;
        touchArea.top = 0;
        touchArea.right = lineX + margin;
        touchArea.bottom = getMeasuredHeight();
        // Each drawn tag sets the touch area at its index in tagPositions, which onTouchEvent
        // reports.
        this.tagRects.set(this.tagPositions.indexOf(frameIndex), touchArea);
    }

    /**
     * A line sits at index * width / frameCount. Width 300 with 100 lines puts line 10 at x 30, or
     * 270 in RTL. The line reaches 15 px past both ends.
     */
    public void drawWaveLine(Canvas canvas, int lineIndex, int top, int bottom, Paint paint) {
        float lineSpacing = (float) getMeasuredWidth() / getFrameCount() * this.mZoomScale;
        int lineX = (int) (lineIndex * lineSpacing);
        // Sets the stroke width on the passed paint itself, so it stays set for later draws with
        // that paint.
        paint.setStrokeWidth(mLineWidth);
        if (StringUtils.isRtl()) {
            float offsetX = lineIndex * lineSpacing;
            canvas.drawLine((int) (getMeasuredWidth() - offsetX), top - 15, (int) (getMeasuredWidth() - offsetX), bottom + 15, paint);
        } else {
            canvas.drawLine(lineX, top - 15, lineX, bottom + 15, paint);
        }
    }

    public int progressToFrame(int progress) {
        return (int) ((double) progress * this.mLenByZoomLevel[this.mZoomLevel] / this.mMaxProgress);
    }

    public int progressToPixel(int progress) {
        // Float math: with width 1080 and mMaxProgress 60000, progress 15000 gives x 270. A zero
        // mMaxProgress does not throw here but gives a meaningless x.
        return (int) (progress * this.mZoomScale * getMeasuredWidth() / this.mMaxProgress);
    }

    public final void computeWaveform() {
        // Needs the view to be measured, because the line count below depends on getMeasuredWidth.
        // With 0 frames or width 0 the line count comes out as 0.
        int frameCount = this.mSoundFile.getFrameCount();
        int[] frameGains = this.mSoundFile.getFrameGains();
        // Smooth the gains with their neighbours
        double[] smoothedGains = new double[frameCount];
        int i = 1;
        // Three-point moving average. Each end frame is averaged with its one neighbour, and one
        // or two frames are copied as they are.
        if (frameCount == 1) {
            smoothedGains[0] = frameGains[0];
        } else if (frameCount == 2) {
            smoothedGains[0] = frameGains[0];
            smoothedGains[1] = frameGains[1];
        } else if (frameCount > 2) {
            smoothedGains[0] = (frameGains[0] / 2.0d) + (frameGains[1] / 2.0d);
            int lastFrame;
            while (true) {
                lastFrame = frameCount - 1;
                if (i >= lastFrame) {
                    break;
                }
                smoothedGains[i] = (frameGains[i - 1] / 3.0d) + (frameGains[i] / 3.0d) + (frameGains[i + 1] / 3.0d);
                i++;
            }
            smoothedGains[lastFrame] = (frameGains[frameCount - 2] / 2.0d) + (frameGains[lastFrame] / 2.0d);
        }
        // Starting at 1.0 means gains are only scaled down when the peak is above 255; smaller
        // peaks keep their values.
        double peakGain = 1.0d;
        int j = 0;
        while (j < frameCount) {
            if (smoothedGains[j] > peakGain) {
                peakGain = smoothedGains[j];
            }
            j++;
        }
        // Scale factor that keeps the gains within 0..255
        double scaleFactor = 1.0d;
        if (peakGain > 255.0d) {
            scaleFactor = 255.0d / peakGain;
        }
        // Builds a 256-bucket histogram of the scaled gains, clamped into 0..255.
        int[] histogram = new int[256];
        double highestBucket = 0.0d;
        for (int k = 0; k < frameCount; k++) {
            int bucket = (int) (smoothedGains[k] * scaleFactor);
            if (bucket < 0) {
                bucket = 0;
            }
            if (bucket > 255) {
                bucket = 255;
            }
            if (bucket > highestBucket) {
                highestBucket = bucket;
            }
            histogram[bucket] = histogram[bucket] + 1;
        }
        // Lower and upper gain bounds taken from the histogram
        double upperBound = highestBucket;
        double lowerBound = 0.0d;
        int countBelow = 0;
        // Raises lowerBound until the lowest 5% of frames are counted. It ends one past the bucket
        // that reached the count: with 100 frames, 3 in bucket 0 and 4 in bucket 1, it stops at 2.
        // Under 20 frames the limit is 0 and lowerBound stays 0.
        while (lowerBound < 255.0d && countBelow < frameCount / 20) {
            countBelow += histogram[(int) lowerBound];
            lowerBound += 1.0d;
        }
        int countAbove = 0;
        // Lowers upperBound from the highest bucket until the top 1% of frames are counted,
        // stopping at 2.
        while (upperBound > 2.0d && countAbove < frameCount / 100) {
            countAbove += histogram[(int) upperBound];
            upperBound -= 1.0d;
        }
        // The second condition acts only as upperBound >= 120, since <= 50 was handled first. So
        // 40 becomes 80, 130 becomes 140, and 100 becomes 142.
        if (upperBound <= 50.0d) {
            upperBound = 80.0d;
        } else if (upperBound <= 50.0d || upperBound >= 120.0d) {
            upperBound += 10.0d;
        } else {
            upperBound = 142.0d;
        }
        double[] normalizedGains = new double[frameCount];
        double range = upperBound - lowerBound;
        for (int k = 0; k < frameCount; k++) {
            double value = ((smoothedGains[k] * scaleFactor) - lowerBound) / range;
            if (value < 0.0d) {
                value = 0.0d;
            }
            if (value > 1.0d) {
                value = 1.0d;
            }
            // Squaring the clamped value stretches the contrast: 0.5 becomes 0.25.
            normalizedGains[k] = value * value;
        }
        // Builds a single zoom level, index 0.
        this.mLenByZoomLevel = new int[1];
        this.mValuesByZoomLevel = new double[1][];
        this.mZoomScale = 1.0f;
        // Ratio of drawable lines to frames
        float linesPerFrame = this.mZoomScale * getMeasuredWidth() / (this.mLineWidth + this.mGap) / frameCount;
        this.mZoomFactor = linesPerFrame;
        int lineCount = (int) (frameCount * linesPerFrame);
        this.mLenByZoomLevel[0] = lineCount;
        this.mValuesByZoomLevel[0] = new double[this.mLenByZoomLevel[0]];
        for (int line = 1; line < lineCount; line++) {
            // With at least as many frames as lines, each line takes the frame at line /
            // mZoomFactor. Otherwise it blends the neighbouring frames.
            if (normalizedGains.length >= lineCount) {
                this.mValuesByZoomLevel[0][line] = normalizedGains[(int) (line / this.mZoomFactor)];
            } else {
                // Interpolate between the neighbouring frames
                int frame = (int) (line / linesPerFrame);
                int nextLine = line + 1;
                int prevFrame = frame;
                int prevLine = line - 1;
                while (prevFrame == frame) {
                    prevFrame = (int) (prevLine / linesPerFrame);
                    prevLine--;
                }
                int nextFrame = frame;
                while (nextFrame == frame) {
                    nextFrame = (int) (nextLine / linesPerFrame);
                    nextLine++;
                }
                // Lines in frame 0, or whose next frame is past the end, are skipped and stay 0.0.
                if (prevFrame >= 0) {
                    if (nextFrame < normalizedGains.length) {
                        this.mValuesByZoomLevel[0][line] = ((normalizedGains[frame] * (line - prevLine - 1)) / (nextLine - prevLine - 2)) + ((normalizedGains[prevFrame] * (nextLine - line - 1)) / (nextLine - prevLine - 2));
                    }
                }
            }
        }
        this.mZoomLevel = 0;
        this.mIsLoaded = true;
    }

    public final void computeHeights() {
        // Largest half-height that keeps the line inside the margins. Height 400 and margin 40
        // give 159, so value 0.25 gives 39 px.
        int maxHalfHeight = (getMeasuredHeight() / 2) - margin - 1;
        this.mHeightsAtThisZoomLevel = new int[this.mLenByZoomLevel[this.mZoomLevel]];
        int line = 0;
        while (true) {
            if (line < this.mLenByZoomLevel[this.mZoomLevel]) {
                this.mHeightsAtThisZoomLevel[line] = (int) (this.mValuesByZoomLevel[this.mZoomLevel][line] * maxHalfHeight);
                line++;
            } else {
                return;
            }
        }
    }

    public boolean canZoomOut() {
        return this.mZoomLevel > 0;
    }

    public boolean canZoomIn() {
        // mNumZoomLevels must be set above 1 for zoomIn to do anything.
        return this.mZoomLevel < this.mNumZoomLevels - 1;
    }

    public boolean isLoaded() {
        return this.mIsLoaded;
    }

    public int getFrameCount() {
        // Number of drawable lines at the current zoom level, not audio frames. It fails before
        // setSoundFile has filled mLenByZoomLevel.
        return this.mLenByZoomLevel[this.mZoomLevel];
    }

    public void zoomIn() {
        if (canZoomIn()) {
            this.mZoomLevel++;
            // Halves the selection and moves the offset so the view's centre stays put. Width 1000
            // and offset 600 give (1100 / 2) - 500 = 50, and it never goes below 0.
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

    public void zoomOut() {
        if (canZoomOut()) {
            this.mZoomLevel--;
            // Mirror of zoomIn: width 1000 and offset 600 give (1100 * 2) - 500 = 1700.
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
        // Fills only the band between the top and bottom margins.
        canvas.drawRect(0.0f, margin, getMeasuredWidth(), getMeasuredHeight() - margin, this.mBkgndPaint);
        this.placeholderPaint = new Paint();
        this.placeholderPaint.setColor(ContextCompat.getColor(getContext(), R.color.r8));
        // State 1 drops the sound file and resets to 0, so the next draw shows the placeholder
        // lines.
        if (this.state == 1) {
            this.mSoundFile = null;
            this.state = 0;
            return;
        } else if (this.mSoundFile == null) {
            this.placeholderPaint = new Paint();
            this.placeholderPaint.setColor(ContextCompat.getColor(getContext(), R.color.a9));
            // Placeholder lines sit mLine_offset/2 from the top and bottom edges.
            canvas.drawLine(0.0f, this.mLine_offset / 2, measuredWidth, this.mLine_offset / 2, this.placeholderPaint);
            canvas.drawLine(0.0f, measuredHeight - (this.mLine_offset / 2) - 1, measuredWidth, measuredHeight - (this.mLine_offset / 2) - 1, this.placeholderPaint);
            return;
        }
        // Recomputes the heights after setSoundFile, setTextScale or a zoom change has cleared
        // them.
        if (this.mHeightsAtThisZoomLevel == null) {
            computeHeights();
        }
        int i = 0;
        int offset = this.mOffset;
        int centerY = measuredHeight / 2;
        if (StringUtils.isRtl()) {
            canvas.drawLine((int) ((float) getMeasuredWidth() - this.mPlaybackPos), margin, (int) ((float) getMeasuredWidth() - this.mPlaybackPos), getMeasuredHeight() - margin, this.WavePaint);
        } else {
            canvas.drawLine(this.mPlaybackPos, margin, this.mPlaybackPos, getMeasuredHeight() - margin, this.WavePaint);
        }
        while (i < getFrameCount()) {
            // The tag is drawn before the wave line at the same x, so the wave line draws on top
            // of it.
            if (this.tagPositions.contains(i)) {
                drawTag(i, canvas, i, this.tagPaint);
            }
            int heightIndex = i + offset;
            // Inside the selection uses selectedPaint, unless the selection is inverted
            boolean inSelection = (heightIndex >= this.mSelectionStart && heightIndex < this.mSelectionEnd) ? !this.invert : this.invert;
            Paint paint = inSelection ? this.selectedPaint : this.unselectedPaint;
            // Heights are read at i + offset. drawWaveLine adds 15 px at each end, so a silent
            // line still shows about 31 px.
            drawWaveLine(canvas, i, centerY - this.mHeightsAtThisZoomLevel[heightIndex], centerY + 1 + this.mHeightsAtThisZoomLevel[heightIndex], paint);
            i = i + 1;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Reacts only to a finger lifted inside the view's width and height. Every touch area
        // containing the point fires the listener, so overlapping tags each report their index.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && getLeft() + x < getRight() && getTop() + y < getBottom()) {
            for (int i = 0; i < this.tagRects.size(); i++) {
                if (this.tagRects.get(i).contains(x, y)) {
                    OnTagClickListener onTagClickListener = this.tagClickListener;
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(i);
                    }
                }
            }
        }
        // Returning true for every event, including ACTION_DOWN, is what makes the later ACTION_UP
        // reach this view.
        return true;
    }

    public void setLine_offset(int lineOffset) {
        this.mLine_offset = lineOffset;
    }

    public void setMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
    }

    public void setPlayFinish(int playFinish) {
        this.playFinish = playFinish;
    }

    public void setPlayback(int progress) {
        // Ignored until computeWaveform has set mIsLoaded.
        if (isLoaded()) {
            this.mPlaybackPos = progressToPixel(progress);
            invalidate();
        }
    }

    public void setSoundFile(AudioWaveform audioWaveform) {
        this.mSoundFile = audioWaveform;
        this.mSoundFile.getSampleRate();
        this.mSoundFile.getSamplesPerFrame();
        // Clearing the heights after computing makes the next onDraw size them to the current
        // height. No invalidate happens here.
        computeWaveform();
        this.mHeightsAtThisZoomLevel = null;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
    }

    public void setTagData(ArrayList<Integer> tagProgress) {
        // Converts progress values to line indices, so it needs mMaxProgress and a loaded
        // waveform. Two close values can map to the same line.
        this.tagPositions.clear();
        Iterator<Integer> it = tagProgress.iterator();
        while (it.hasNext()) {
            this.tagPositions.add(Integer.valueOf(progressToFrame(it.next().intValue())));
        }
    }

    /**
     * level must be within the reachable levels. The loops end only when mZoomLevel equals level,
     * and zoomIn and zoomOut do nothing at the limits.
     */
    public void setZoomLevel(int level) {
        while (this.mZoomLevel > level) {
            zoomOut();
        }
        while (this.mZoomLevel < level) {
            zoomIn();
        }
    }

    /**
     * tagIndex is the tag's position in tagPositions, which keeps the order passed to setTagData.
     */
    public interface OnTagClickListener {
        void onTagClick(int tagIndex);
    }

    public Paint textPaint;

    public ArrayList<Rect> tagRects;

    /**
     * Read by onDraw: 1 makes the next draw drop the sound file.
     */
    public int state;
    public Paint tagPaint;
    /**
     * Sets where onDraw draws the placeholder lines when there is no sound file.
     */
    public int mLine_offset;
    public Paint mBkgndPaint;
    public Paint unselectedPaint;
    public Paint selectedPaint;

    public OnTagClickListener tagClickListener;
    public Paint WavePaint;
    /**
     * Line indices at the current zoom level, not progress values.
     */
    public ArrayList<Integer> tagPositions = new ArrayList<>();


    public Paint placeholderPaint;

    public int mZoomLevel;
    /**
     * The gap and line width together set the line pitch used to count lines in computeWaveform.
     */
    public float mGap = ScreenUtil.dpToPx(1.0f);
    public float mLineWidth = ScreenUtil.dpToPx(2.0f);
    /**
     * Null means stale: onDraw recomputes the heights before drawing.
     */
    public int[] mHeightsAtThisZoomLevel;
    /**
     * Number of lines at each zoom level. computeWaveform creates one entry.
     */
    public int[] mLenByZoomLevel;
    /**
     * Multiplies line spacing and progressToPixel. computeWaveform sets it to 1.
     */
    public float mZoomScale = 1.0f;
    public float mZoomFactor = 1.0f;
    public double[][] mValuesByZoomLevel;
    public int mNumZoomLevels;
    public boolean mIsLoaded;
    public int mPlaybackPos;
    public AudioWaveform mSoundFile;
    /**
     * Added to each line index when onDraw reads heights and tests the selection.
     */
    public int mOffset;
    public int mSelectionStart;
    public int mSelectionEnd;
    public boolean invert;
    public int playFinish;
    public int mMaxProgress = 0;
    /**
     * Height of the top and bottom bands that the waveform leaves empty, also used as the tag
     * icon's height and the half-width of a tag's touch area.
     */
    public final int margin;

}
