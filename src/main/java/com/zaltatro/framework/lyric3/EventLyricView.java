package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.framework.lyric3.line.LyricLine;
import com.zaltatro.framework.lyric3.line.LyricLineDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lines of a lyric one under the other, each through the line drawer, in the colour
 * that getTextColor gives it; subclasses colour lines by their time (see isHighlightEnabled).
 */
public class EventLyricView extends View {

    protected LyricLineDrawer lineDrawer = new LyricLineDrawer();
    protected final Paint lyricPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The baseline of the first line. */
    protected float C;
    /** How far the lines have scrolled up. */
    protected float D;

    private final List<LyricLine> lines = new ArrayList<>();

    public EventLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lyricPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
        lyricPaint.setColor(Color.WHITE);
    }

    /** The lines to show, in time order. */
    public void setLyricLines(List<LyricLine> newLines) {
        lines.clear();
        if (newLines != null) {
            lines.addAll(newLines);
        }
        refreshLyric();
    }

    public void refreshLyric() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLyric(canvas);
    }

    protected void drawLyric(Canvas canvas) {
        float lineHeight = lyricPaint.getFontSpacing();
        C = getPaddingTop() + lineHeight;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < lines.size(); i++) {
            LyricLine line = lines.get(i);
            lineDrawer.setLine(line, i * lineHeight);
            lineDrawer.setColor(getTextColor(line));
            lineDrawer.draw(canvas, getPaddingLeft(), lineDrawer.getOffsetY() + C - D, width, lyricPaint);
        }
    }

    protected boolean isHighlightEnabled() {
        return false;
    }

    protected int getTextColor(LyricLine line) {
        return lyricPaint.getColor();
    }

    protected int getLineColor(LyricLine line) {
        return lyricPaint.getColor();
    }

    protected int getEdgeColor(LyricLine line) {
        return Color.TRANSPARENT;
    }

    /** The line sung at time (ms), or null when none is. */
    public LyricLine findLineByTime(long time) {
        for (LyricLine line : lines) {
            if (line.getStartTime() <= time && time < line.getEndTime()) {
                return line;
            }
        }
        return null;
    }

    public LyricLine getLine(int index) {
        return index >= 0 && index < lines.size() ? lines.get(index) : null;
    }

    public int getLineCount() {
        return lines.size();
    }
}
