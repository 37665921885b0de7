/*
 * Draws a thin horizontal bar along the bottom edge of the view: a full-width track, then a tick
 * and a seconds label for each entry in markers, then the progress line on top. Marker values are
 * scaled by maxValue to the view width, and one shared Paint is reconfigured for every part, so
 * each step sets its own colour and stroke before drawing.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.preview.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.shortvideo.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BeatProgressView extends View {

    private int trackColor = Color.parseColor("#66FFFFFF");
    private int progressColor = Color.parseColor("#FFFFDD22");
    private int markerColor = Color.parseColor("#80000000");
    private int labelColor = Color.parseColor("#80FFFFFF");
    private int markerWidth = DensityUtils.dpToPx(LoginNavigator.getContext(), 2.0F);
    private int trackHeight = DensityUtils.dpToPx(LoginNavigator.getContext(), 3.0F);
    private int labelOffset = DensityUtils.dpToPx(LoginNavigator.getContext(), 3.0F);
    private int labelSize = DensityUtils.dpToPx(LoginNavigator.getContext(), 12.0F);
    private List<Float> markers = new ArrayList<>();
    private float maxValue = 100f;
    private float progress = 0.0f;

    private Paint paint = new Paint();

    /**
     * Both constructors need an AttributeSet; there is no constructor taking only a Context.
     */
    public BeatProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    public BeatProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制轨道
        paint.setColor(trackColor);
        // The track's centre line sits trackHeight/2 above the bottom, so this stroke width makes
        // the bar end exactly at the bottom edge.
        paint.setStrokeWidth(trackHeight);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // x and y come from getWidth and getHeight, the view's own size in its local coordinates.
        canvas.drawLine(0, getHeight() - trackHeight / 2f, getWidth(), getHeight() - trackHeight / 2f, paint);

        // 绘制标记
        drawMarkers(canvas);

        // 绘制进度
        paint.setColor(progressColor);
        paint.setStrokeWidth(trackHeight);
        // ROUND caps extend the progress line by half the stroke width past both ends, while the
        // track's BUTT caps stop flush with the view edges.
        paint.setStrokeCap(Paint.Cap.ROUND);
        // progress acts as a fraction of getWidth(): 0.5 with a width of 600 ends the line at
        // x 300.
        canvas.drawLine(0, getHeight() - trackHeight / 2f, progress * getWidth(), getHeight() - trackHeight / 2f, paint);
    }

    private void drawMarkers(Canvas canvas) {
        float previous = 0;
        for (Float marker : markers) {
            // 绘制标记线
            paint.setColor(markerColor);
            // Positions accumulate, each offset from the previous tick: markers 10 and 20 with
            // maxValue 100 and width 500 land at x 50 and x 150.
            float startX = previous + marker / maxValue * getWidth();
            previous = startX;
            canvas.drawRect(startX, getHeight() - trackHeight, startX + markerWidth, getHeight(), paint);
            // 绘制标签
            paint.setColor(labelColor);
            paint.setTextSize(labelSize);
            // intValue truncates, so a marker of 12.7 is labelled 12s.
            String text = String.valueOf(marker.intValue()) + "s";
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int width = bounds.width();
            int height = bounds.height();
            // The label's right edge meets the tick's left edge, and its baseline sits labelOffset
            // above the top of the track.
            float labelX = startX - width;
            float labelY = getHeight() - trackHeight - labelOffset;
            canvas.drawText(text, labelX, labelY, paint);
        }
    }
}
