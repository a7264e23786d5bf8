/*
 * Draws an audio waveform as a horizontal strip of bars, one bar per frame, that scrolls under a
 * playhead line fixed at the view's centre. setSoundFile reads the frame gains and sets the bar
 * count and zoomScale, setMaxProgress gives the progress span, and setPlayback turns a progress
 * into a pixel scroll so the matching bar sits under the playhead. Each onDraw computes heights
 * only for the bars on screen, draws them, and records hit areas for tag markers in tagRects.
 * onTouchEvent tests a lifted finger against those areas and reports the tag's list index.
 * setSoundFile and setMaxProgress must precede setTagData and setPlayback, which convert progress
 * through both.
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
import app.analytics.Analytics;
import app.util.ScreenUtil;
import app.util.DeviceUtils;
import app.util.PlaybackHelper;
import app.util.StringUtils;

import java.util.ArrayList;

public class ScrollWaveView extends View {
    public boolean isDragging;
    public OnTagClickListener tagClickListener;
    public int maxProgress;
    public int sampleRate;
    public int samplesPerFrame;
    public int pendingReset; // 0 normal, 1 pending reset
    public int borderWidth;
    public Paint borderPaint;
    public Paint playheadPaint;
    public Paint labelPaint;
    /**
     * barWidth plus barGap is the pixel step between neighbouring bars; xToIndex divides by it and
     * buildWaveform multiplies by it.
     */
    public float barGap = ScreenUtil.dpToPx(1.0F);
    public float barWidth = ScreenUtil.dpToPx(2.0F);
    public int zoomLevels;
    public float zoomScale = 1.0F;
    public float amplitudeScale = 1.0F;
    public AudioWaveform soundFile;
    /**
     * Bar count and gains per zoom level; buildWaveform fills only level 0, with the file's raw
     * frame gains.
     */
    public int[] zoomFrameCounts;
    /**
     * Half-height in pixels of each bar; setting it to null makes updateScaledHeights allocate a
     * new array on the next draw.
     */
    public int[] scaledHeights;
    public int[][] frameGains;
    /**
     * Scroll in pixels set by setPlayback; since bar i sits at canvas x = width/2 + i × step, this
     * is the playhead's distance into the strip.
     */
    public int playbackPosition;
    public int scrollOffset;
    /**
     * Bars whose index plus scrollOffset lies in [selectionStart, selectionEnd) are drawn with
     * selectedPaint.
     */
    public int selectionStart;
    public int selectionEnd;
    public Paint backgroundPaint;
    public Paint selectedPaint;
    public Paint unselectedPaint;
    public boolean loaded;
    public Paint textPaint;
    public int zoomIndex;
    /**
     * Margin from dimen l7: background and playhead stop this far from top and bottom, the tag
     * bitmap is this tall, and a tag's hit area reaches this far either side of its line.
     */
    public final int bottomPadding;
    /**
     * Bar indices of tags from setTagData; tagRects holds the hit area for the tag at the same
     * list index.
     */
    public ArrayList<Integer> tagPositions = new ArrayList<>();
    public ArrayList<Rect> tagRects;

    public interface OnTagClickListener {
        /**
         * Receives the tag's index in the list given to setTagData, not its progress.
         */
        void onTagClick(int tagPosition);
    }

    /**
     * Turns a pixel distance along the strip into a bar index clamped to 0 and the bar count; the
     * upper clamp is one past the last bar, so callers use it as an exclusive bound. With a 9 px
     * step, x = 100 gives bar 11.
     */
    public int xToIndex(int x) {
        int nIndex = (int) (((x) / (barWidth + barGap)));
        if (nIndex < 0) return 0;
        return nIndex > zoomFrameCounts[zoomIndex] ? zoomFrameCounts[zoomIndex] : nIndex;
    }

    public void setTextScale(float textScale) {
        scaledHeights = null;
        textPaint.setTextSize((int) (12 * textScale));
        invalidate();
    }

    public void drawTag(int start, Canvas c, int position, Paint paint) {
        float frameCount = getZoomFrameCount();
        // With zoomScale from buildWaveform and amplitudeScale at 1, this works out to barWidth +
        // barGap, so tags and bars land on the grid xToIndex assumes.
        float tickSpacing = (getMeasuredWidth() / frameCount) * zoomScale;
        int center = getMeasuredWidth() / 2;
        String timeText;
        // Positions are measured from the view's centre, where the playhead stands at scroll 0;
        // right-to-left layouts place them leftwards.
        int nLeft = center + (int) (position * tickSpacing);
        timeText = PlaybackHelper.formatTime(indexToProgress(start));
        if (StringUtils.isRtl()) {
            nLeft = getMeasuredWidth() / 2 - (int) (position * tickSpacing);
        }
        paint.setStrokeWidth(barWidth);
        paint.setColor(getResources().getColor(R.color.bw));
        // draw tag line
        c.drawLine(nLeft, 0, nLeft, (getMeasuredHeight() - bottomPadding), paint);
        // draw time
        Rect bound = new Rect();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.l4));
        paint.getTextBounds(timeText, 0, timeText.length(), bound);
        c.drawText(timeText, nLeft - bound.width() / 2, getMeasuredHeight() - bound.height() / 2, paint);
        // draw tag
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ku);
        bitmap = Bitmap.createScaledBitmap(bitmap, getResources().getDimensionPixelSize(R.dimen.l5), bottomPadding, true);
        c.drawBitmap(bitmap, nLeft, 0, paint);
        // tag rect
        Rect rect = new Rect();
        // The hit area spans bottomPadding pixels on either side of the tag line over the full
        // height, in the scrolled canvas's coordinates. It takes the tag's index in tagPositions,
        // which onTouchEvent reports for a tap.
        rect.left = nLeft - bottomPadding;
        rect.top = 0;
        rect.right = nLeft + bottomPadding;
        rect.bottom = getMeasuredHeight();
        // indexOf returns the first tag at this bar, so if two tags map to the same bar only the
        // first gets a hit area.
        tagRects.set(tagPositions.indexOf(start), rect);
    }

    public void drawTick(Canvas c, int position, int top, int bottom, Paint tickPaint) {
        float frameCount = getZoomFrameCount();
        float tickSpacing = (getMeasuredWidth() / frameCount) * zoomScale;
        tickPaint.setStrokeWidth(barWidth);
        if (StringUtils.isRtl()) {
            // Lines reach 5 pixels past top and bottom, so a zero-height bar still shows as an
            // 11-pixel line.
            c.drawLine(getMeasuredWidth() / 2 - (int) (position * tickSpacing), top - 5, getMeasuredWidth() / 2 - (int) (position * tickSpacing), bottom + 5, tickPaint);
            return;
        }
        c.drawLine(getMeasuredWidth() / 2 + (int) (position * tickSpacing), top - 5, getMeasuredWidth() / 2 + (int) (position * tickSpacing), bottom + 5, tickPaint);
    }

    public boolean canZoomOut() {
        return zoomIndex > 0;
    }

    /**
     * Maps a bar index to progress linearly over the bar count, truncating; with maxProgress 60000
     * and 600 bars, bar 150 gives 15000, and progressToIndex maps 15000 back to 150.
     */
    public int indexToProgress(int n) {
        return (int) (n * maxProgress / (zoomFrameCounts[zoomIndex] * 1.0));
    }

    public boolean canZoomIn() {
        return zoomIndex < zoomLevels - 1;
    }

    public int progressToIndex(int progress) {
        return (int) ((double) progress * zoomFrameCounts[zoomIndex] / maxProgress);
    }

    private void buildWaveform() {
        final int frames = soundFile.getFrameCount();
        final int[] gains = soundFile.getFrameGains();
        final double[] heights = new double[frames];
        double s;
        if (frames == 1) {
            heights[0] = gains[0];
        } else if (frames == 2) {
            heights[0] = gains[0];
            heights[1] = gains[1];
        } else if (frames > 2) {
            heights[0] = (gains[0] / 2.0) + (gains[1] / 2.0);
            for (int i = 1; i < frames - 1; i++)
                heights[i] = (gains[i - 1] / 3.0) + (gains[i] / 3.0) + (gains[i + 1] / 3.0);
            heights[frames - 1] = (gains[frames - 2] / 2.0) + (gains[frames - 1] / 2.0);
        }
        // Find maximum
        s = 1;
        for (int i = 0; i < frames; i++) {
            if (heights[i] > s)
                s = heights[i];
        }
        final double scaleFactor = s > 255.0 ? 255.0 / s : 1;
        s = 0;
        int[] histogramData = new int[256];
        for (int i = 0; i < frames; i++) {
            int smoothedScaledGain = (int) (heights[i] * scaleFactor);
            if (smoothedScaledGain < 0)
                smoothedScaledGain = 0;
            if (smoothedScaledGain > 255)
                smoothedScaledGain = 255;
            if (smoothedScaledGain > s)
                s = smoothedScaledGain;
            histogramData[smoothedScaledGain]++;
        }
        double minGain = 0;
        for (int i = 0; minGain < 255.0 && i < (frames / 20); i += histogramData[(int)minGain], minGain += 1);
        double maxGain = s;
        for (int i = 0; maxGain > 2 && i < (frames / 100); i += histogramData[(int)maxGain], maxGain--) ;
        if (maxGain <= 50.0)
            maxGain = 80.0;
        else if (maxGain > 50.0 && maxGain < 120.0)
            maxGain = 142.0;
        else
            maxGain += 10;
        final double[] final_heights = new double[frames];
        final double range = maxGain - minGain;
        double value;
        for (int i = 0; i < frames; i++) {
            value = (heights[i] * scaleFactor - minGain) / range;
            if (value < 0.0)
                value = 0.0;
            if (value > 1.0)
                value = 1.0;
            final_heights[i] = value * value;
        }
        // Only zoom level 0 is built.
        zoomLevels = 1;
        zoomFrameCounts = new int[1];
        frameGains = new int[1][];
        // zoomScale is the strip's full pixel length over the view width, so the view must already
        // be measured; 1000 frames at a 9 px step in a 1080 px view give about 8.33.
        zoomScale = frames * (barWidth + barGap) / getMeasuredWidth();
        zoomFrameCounts[0] = (int) (frames * amplitudeScale);
        frameGains[0] = soundFile.getFrameGains();
        zoomIndex = 0;
        // setPlayback does nothing until this is set.
        loaded = true;
    }

    /**
     * Pixel distance along the strip for a progress, progress / maxProgress × frames × step; with
     * 1000 frames at 9 px and maxProgress 60000, progress 30000 gives 4500.
     */
    public int progressToPixel(int nProgress) {
        return (int) (nProgress * zoomScale * getMeasuredWidth() / maxProgress);
    }

    private void updateScaledHeights() {
        if (scaledHeights == null || zoomFrameCounts[zoomIndex] != scaledHeights.length) {
            scaledHeights = new int[zoomFrameCounts[zoomIndex]];
        }
        // Tallest half-height a bar may take, so bars grow both ways from the centre line without
        // reaching the margins.
        final int measuredHeight = getMeasuredHeight() / 2 - bottomPadding - 1;
        // Only bars within half a view width of the scroll position are computed, the same range
        // onDraw draws; Math.abs covers the negative scroll used right-to-left.
        for (int i = xToIndex(Math.abs(getScrollX()) - (getMeasuredWidth() / 2)); i < xToIndex(Math.abs(getScrollX()) + (getMeasuredWidth() / 2)); i++) {
            // Height is proportional to gain over the file's maximum; gain 40 of 80 with a 200 px
            // limit gives 100.
            scaledHeights[i] = (int) Math.abs(frameGains[zoomIndex][i] * 1.0f / soundFile.getMaxGain() * measuredHeight);
        }
    }

    public ScrollWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        playheadPaint = new Paint();
        playheadPaint.setStrokeWidth(ScreenUtil.dpToPx(1));
        playheadPaint.setColor(Color.rgb(240, 64, 102));
        playheadPaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setStrokeWidth(ScreenUtil.dpToPx(1));
        labelPaint.setColor(getResources().getColor(R.color.bw));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(12);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(DeviceUtils.getBackgroundColor(context));
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(false);
        selectedPaint.setColor(DeviceUtils.getWaveColor(context));
        selectedPaint.setStrokeWidth(ScreenUtil.dpToPx(2.0F));
        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(false);
        unselectedPaint.setColor(DeviceUtils.getWaveColor(context));
        textPaint = new Paint();
        textPaint.setTextSize(12);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.r0));
        textPaint.setShadowLayer(2, 1, 1, getResources().getColor(R.color.r1));
        soundFile = null;
        zoomFrameCounts = null;
        frameGains = null;
        scaledHeights = null;
        scrollOffset = 0;
        playbackPosition = -1;
        selectionStart = 0;
        selectionEnd = 0;
        loaded = false;
        tagRects = new ArrayList<>();
        bottomPadding = getResources().getDimensionPixelSize(R.dimen.l7);
    }

    /**
     * Seconds covered by n frames; 1152 samples per frame at 44100 Hz make one frame about 0.026
     * s.
     */
    public double convertSamples(int nSamples) {
        return (nSamples * 1.0 * samplesPerFrame / sampleRate);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getZoomFrameCount(){
        return zoomFrameCounts[zoomIndex];
    }

    /**
     * Keeps the centred point in place as the scale doubles: offset 100 in a 1000 px view becomes
     * 700. After buildWaveform, with one level and zoomIndex 0, neither canZoomOut nor canZoomIn
     * is true.
     */
    public void zoomOut() {
        if (canZoomOut()) {
            zoomIndex--;
            selectionStart *= 2;
            selectionEnd *= 2;
            scaledHeights = null;
            scrollOffset = (scrollOffset + getMeasuredWidth() / 2) * 2 - (getMeasuredWidth() / 2);
            if (scrollOffset < 0)
                scrollOffset = 0;
            invalidate();
        }
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getOffset() {
        return scrollOffset;
    }

    public int getPositionWidth() {
        return (int) ((playbackPosition * getMeasuredWidth() * zoomScale) / getZoomFrameCount());
    }

    public int getStart() {
        return selectionStart;
    }

    public int getZoomLevel() {
        return zoomIndex;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            zoomIndex++;
            selectionStart /= 2;
            selectionEnd /= 2;
            // The same centring halved: offset 100 in a 1000 px view gives -200, clamped to 0.
            scrollOffset = (scrollOffset + getMeasuredWidth() / 2) / 2 - (getMeasuredWidth() / 2);
            if (scrollOffset < 0)
                scrollOffset = 0;
            scaledHeights = null;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hit areas are made again on every draw, one per tag; a tag not drawn keeps an empty one.
        tagRects.clear();
        for (int i = 0; i < tagPositions.size(); i++) {
            tagRects.add(new Rect());
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Drawn at scrollX, so the background stays put on screen while the canvas scrolls under
        // it.
        canvas.drawRect(getScrollX(), bottomPadding, getScrollX() + getMeasuredWidth(), getMeasuredHeight() - bottomPadding, backgroundPaint);
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.r8));
        // A pending reset drops the sound file after the background is drawn; the next draw takes
        // the no-file branch.
        if (pendingReset == 1) {
            soundFile = null;
            pendingReset = 0;
            return;
        }
        if (soundFile == null) {
            borderPaint = new Paint();
            borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.a9));
            canvas.drawLine(0, borderWidth / 2, measuredWidth, borderWidth / 2, borderPaint);
            canvas.drawLine(0, measuredHeight - borderWidth / 2 - 1, measuredWidth, measuredHeight - borderWidth / 2 - 1, borderPaint);
            return;
        }
        updateScaledHeights();
        final int nWidth = scaledHeights.length - scrollOffset;
        final int nMeasuredHeight = measuredHeight / 2;
        final int nTotal = nWidth > measuredWidth ? measuredWidth : nWidth;
        double nSamplesPerPixel = convertSamples(1);
        double psx = scrollOffset * nSamplesPerPixel;
        for (int i = 0, px = (int) psx; i < nTotal; i++) {
            psx += nSamplesPerPixel;
            int nx = (int) psx;
            if (nx != px) {
                px = nx;
            }
        }
        canvas.drawLine(getScrollX() + getMeasuredWidth() / 2, bottomPadding, getScrollX() + getMeasuredWidth() / 2, getMeasuredHeight() - bottomPadding, playheadPaint);
        for (int i = xToIndex(Math.abs(getScrollX()) - (getMeasuredWidth() / 2)); i < xToIndex(Math.abs(getScrollX()) + (getMeasuredWidth() / 2)); i++) {
            // The tag is drawn before the bar at the same index, so the bar then paints over part
            // of the tag line.
            if (tagPositions.contains(i)) {
                drawTag(i, canvas, i, labelPaint);
            }
            Paint tickPaint = ((i + scrollOffset) >= selectionStart && (i + scrollOffset) < selectionEnd) ? selectedPaint : unselectedPaint;
            // A bar of half-height h spans from the middle minus h to the middle plus 1 plus h.
            int nTop = nMeasuredHeight - scaledHeights[(i + scrollOffset)];
            int nBottom = nMeasuredHeight + 1 + scaledHeights[(i + scrollOffset)];
            drawTick(canvas, i, nTop, nBottom, tickPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Returning true for every action keeps this view receiving the rest of each gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                break;

            case MotionEvent.ACTION_UP:
                isDragging = false;
                // x and y are view-relative, so this keeps only points left of the right edge and
                // above the bottom edge.
                if (this.getLeft() + x < this.getRight() && this.getTop() + y < this.getBottom()) {
                    for (int i = 0; i < tagRects.size(); i++) {
                        // Adding getScrollX converts the touch to the scrolled canvas coordinates
                        // drawTag used; every rect containing it is reported, even when the
                        // gesture was a drag.
                        if (tagRects.get(i).contains(x + getScrollX(), y)) {
                            if (tagClickListener != null) {
                                tagClickListener.onTagClick(i);
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Clearing the flag logs the drag event once per gesture, on its first move.
                if (isDragging) {
                    isDragging = false;
                    Analytics.getInstance().logEvent("play_pg_map_drag", null);
                }
                break;
        }
        return true;
    }

    public void setMaxProgress(int nMaxProgress) {
        this.maxProgress = nMaxProgress;
    }

    public void setPlayback(int pos) {
        if (!isLoaded()) {
            return;
        }
        final boolean isRtl = StringUtils.isRtl();
        playbackPosition = progressToPixel(pos);
        // Scrolling by playbackPosition brings the bar at that progress under the centred
        // playhead; right-to-left layouts scroll the other way.
        scrollTo(isRtl ? -playbackPosition : playbackPosition, 0);
        invalidate();
    }

    public void setSoundFile(AudioWaveform audioWaveform) {
        this.soundFile = audioWaveform;
        // convertSamples(1) gives samples per frame divided by sample rate.
        sampleRate = soundFile.getSampleRate();
        // Read before buildWaveform; scaledHeights is then cleared so the next draw sizes it to
        // the new bar count.
        samplesPerFrame = soundFile.getSamplesPerFrame();
        buildWaveform();
        scaledHeights = null;
    }

    public void setTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    /**
     * Converts each progress to a bar index, so it needs the bar count from setSoundFile and a set
     * maxProgress; it does not redraw.
     */
    public void setTagData(ArrayList<Integer> tagProgress) {
        tagPositions.clear();
        for (Integer value : tagProgress) {
            tagPositions.add(progressToIndex(value));
        }
    }

    /**
     * Steps one level at a time so zoomIn and zoomOut rescale the selection and offset at each
     * step; the upward loop stops at the highest built level.
     */
    public void setZoomLevel(int level) {
        while (zoomIndex > level) {
            zoomOut();
        }

        while (zoomIndex < level && canZoomIn()) {
            zoomIn();
        }
    }
}
