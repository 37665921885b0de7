/*
 * Lyric view that paints a sweep line beneath the base lyrics and can recolour the lines that fall
 * inside a chosen time range. setLineSweep feeds colour and progress to a dedicated renderer.
 * drawLyric draws that renderer first, and only when it has progress and is visible. setRange
 * stores the range bounds and refreshes. The colour overrides then test each line against the
 * lines found at those bounds, but only while highlighting is enabled.
 */
package com.zaltatro.shortvideoapp.module.fromting;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric3.EventLyricView;
import com.zaltatro.framework.lyric3.line.LyricLine;
import com.zaltatro.framework.lyric3.line.LyricLineDrawer;

public class SvLyricView extends EventLyricView {

    /**
     * Separate from the inherited lineDrawer so the sweep keeps its own colour and progress.
     */
    protected LyricLineDrawer lyricRenderer;

    public SvLyricView(Context context) {
        this(context, null);
    }

    public SvLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initRenderers();
    }

    private void initRenderers() {
        lineDrawer = new SvLyricLineDrawer();
        lyricRenderer = new SvLyricLineDrawer();
    }

    /**
     * Nothing is drawn until progress is above 0 and the renderer is visible.
     */
    public boolean isRendererReady() {
        return lyricRenderer != null && lyricRenderer.getProgress() > 0 &&
                lyricRenderer.visible;
    }

    /**
     * 设置歌词滑块参数
     */
    public void setLineSweep(float sweepPos, float secondarySweepPos, int sweepColor) {
        lyricRenderer.setColor(sweepColor);
        lyricRenderer.setProgress(sweepPos, secondarySweepPos);
    }


    private void drawSweep(Canvas canvas) {

        if (isRendererReady()) {
            float y = lyricRenderer.getOffsetY() + C - D;
            // Draw width is the content width, e.g. 1080 minus 30 left and 30 right padding gives
            // 1020.
            lyricRenderer.draw(canvas,
                    getPaddingLeft(),
                    y,
                    getWidth() - getPaddingLeft() - getPaddingRight(),
                    lyricPaint);
        }
    }

    @Override
    protected void drawLyric(Canvas canvas) {
        // Drawn before the base lyrics so the regular lines are painted over the sweep.
        drawSweep(canvas);
        super.drawLyric(canvas);
    }
    private int startTime;
    private int endTime;
    private int rangeEdgeColor;
    private int rangeTextColor;

    private boolean highlightEnabled;

    @Override
    protected boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setRangeEdgeColor(int rangeEdgeColor) {
        this.rangeEdgeColor = rangeEdgeColor;
    }

    public void setRangeTextColor(int rangeTextColor) {
        this.rangeTextColor = rangeTextColor;
    }

    /**
     * refreshLyric runs so the colour overrides are recomputed for the new bounds.
     */
    public void setRange(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        refreshLyric();
    }

    /**
     * A line counts as in range when it starts no earlier than the line at startTime and ends no
     * later than the line at endTime. If either bound falls on no line, the default colour is
     * used.
     */
    @Override
    protected int getTextColor(LyricLine line) {
        if (isHighlightEnabled()) {
            LyricLine startLine = findLineByTime((long)startTime);
            LyricLine endLine = findLineByTime((long)endTime);
            if (startLine != null && endLine != null && startLine.getStartTime()<= line.getStartTime() && line.getEndTime() <= endLine.getEndTime()) {
                return rangeTextColor;
            }
        }

        return super.getTextColor(line);
    }

    /**
     * In-range lines get rangeTextColor here as well, not the edge colour.
     */
    @Override
    protected int getLineColor(LyricLine line) {
        if (isHighlightEnabled()) {
            LyricLine startLine = findLineByTime((long)startTime);
            LyricLine endLine = findLineByTime((long)endTime);
            if (startLine != null && endLine != null && startLine.getStartTime()<= line.getStartTime() && line.getEndTime() <= endLine.getEndTime()) {
                return rangeTextColor;
            }
        }

        return super.getLineColor(line);
    }

    /**
     * Unlike the text colour, a bound that hits no line falls back to the first or last line. For
     * example, an endTime past the last lyric still edges every line from the start line to the
     * end.
     */
    @Override
    protected int getEdgeColor(LyricLine line) {
        if (isHighlightEnabled()) {
            LyricLine startLine = findLineByTime((long)startTime);
            if (startLine == null) {
                startLine = getLine(0);
            }

            LyricLine endLine = findLineByTime((long)endTime);
            if (endLine == null) {
                endLine = getLine(getLineCount() - 1);
            }

            if (startLine != null && endLine != null && startLine.getStartTime()<= line.getStartTime() && line.getEndTime() <= endLine.getEndTime()) {
                return rangeEdgeColor;
            }
        }
        return super.getEdgeColor(line);
    }
}
