/*
 * The setters each store one setting and invalidate the view. onDraw then paints the fill, the
 * gradient border and both icons from those fields before the layout's own drawing. reset clears
 * the settings but leaves bubbleEnabled unchanged, so turning the bubble off is done through
 * setBubbleEnabled.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A chat row that draws the sender's chat bubble behind its content: a rounded fill with a
 * top-to-bottom border and the bubble's corner icons. With the bubble off it draws nothing.
 */
public class BubbleBgLinerLayout extends LinearLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean bubbleEnabled;
    private int bubbleColor;
    private int borderTopColor;
    private int borderBottomColor;
    private int borderWidth;
    private int corner;
    private Bitmap topLeftIcon;
    private Bitmap bottomRightIcon;

    public BubbleBgLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout without a background skips onDraw by default; clearing this flag makes
        // the bubble paint at all.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBubbleEnabled(boolean enabled) {
        this.bubbleEnabled = enabled;
        invalidate();
    }

    /** Clears the bubble's colours, border and icons. */
    public void reset() {
        // A colour of 0 is a fully transparent fill, and a borderWidth of 0 skips the border
        // entirely.
        bubbleColor = 0;
        borderTopColor = 0;
        borderBottomColor = 0;
        borderWidth = 0;
        corner = 0;
        topLeftIcon = null;
        bottomRightIcon = null;
        invalidate();
    }

    public void setBubbleColor(int color) {
        this.bubbleColor = color;
        invalidate();
    }

    public void setBorder(int topColor, int bottomColor, int width) {
        this.borderTopColor = topColor;
        this.borderBottomColor = bottomColor;
        this.borderWidth = width;
        invalidate();
    }

    public void setCorner(int corner) {
        this.corner = corner;
        invalidate();
    }

    public void setTopLeftIcon(Bitmap icon) {
        this.topLeftIcon = icon;
        invalidate();
    }

    public void setBottomRightIcon(Bitmap icon) {
        this.bottomRightIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bubbleEnabled && getWidth() > 0 && getHeight() > 0) {
            // A stroke is centred on its path, so the rect is inset by half the stroke to keep the
            // border inside the view. For example, a width of 4 gives a rect from (2,2) to
            // (w-2,h-2).
            float half = borderWidth / 2f;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            fillPaint.setColor(bubbleColor);
            // The corner value serves as both radii. The fill uses the same inset rect, so it
            // reaches the middle of the border line.
            canvas.drawRoundRect(rect, corner, corner, fillPaint);
            if (borderWidth > 0) {
                borderPaint.setStrokeWidth(borderWidth);
                // The gradient is rebuilt on every draw because it must span the current height,
                // running from the top colour at y=0 to the bottom colour at getHeight().
                borderPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), borderTopColor, borderBottomColor,
                        Shader.TileMode.CLAMP));
                canvas.drawRoundRect(rect, corner, corner, borderPaint);
            }
            // A recycled bitmap is skipped, because drawing one throws.
            if (topLeftIcon != null && !topLeftIcon.isRecycled()) {
                // Drawn at its own pixel size, unscaled, in the top-left corner.
                canvas.drawBitmap(topLeftIcon, 0, 0, null);
            }
            if (bottomRightIcon != null && !bottomRightIcon.isRecycled()) {
                // Offsets by the icon's own size so its bottom-right corner meets the view's
                // bottom-right corner.
                canvas.drawBitmap(bottomRightIcon, getWidth() - bottomRightIcon.getWidth(),
                        getHeight() - bottomRightIcon.getHeight(), null);
            }
        }
        // Called after the bubble, so the layout's own drawing lands on top of it; the children
        // are drawn later still.
        super.onDraw(canvas);
    }
}
