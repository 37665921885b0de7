/*
 * The constructor measures the text and padding, stores them as the intrinsic size and sets the
 * bounds to match. The setters then change the size, colours, corner radius or text alignment.
 * draw fills a rounded rect over the current bounds and places the text vertically centred on a
 * computed baseline. Alpha and the colour filter apply to both the background paint and the text
 * paint.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * 文字标签：圆角底色上画一段文字（如公屏里的“快速回应”）。默认大小为文字加上左右、上下的内边距，
 * 可用 {@link #setLabelSize(int, int)} 定宽高；文字默认靠左，{@link #setTextCentered(boolean)} 后居中。
 */
public class TextLabelDrawable extends Drawable {

    private final String text;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bgRect = new RectF();
    private final int paddingH;
    private final int paddingV;
    private int width;
    private int height;
    private float cornerRadius;
    private boolean textCentered;

    public TextLabelDrawable(Resources resources, String text, int textSize) {
        this.text = text == null ? "" : text;
        // Padding is 6 dp horizontally and 2 dp vertically, truncated to whole pixels; at a
        // density of 3 that is 18 px and 6 px.
        paddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
        paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
        textPaint.setTextSize(textSize);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // A text measuring 40.3 px rounds up to 41, plus 2 × 18 gives 77 px at a density of 3.
        width = (int) Math.ceil(textPaint.measureText(this.text)) + 2 * paddingH;
        // Ascent is negative, so descent minus ascent is the full glyph height, with the padding
        // added on both sides.
        height = fm.descent - fm.ascent + 2 * paddingV;
        // Bounds are set here so the drawable can sit in a span without the caller sizing it.
        setBounds(0, 0, width, height);
    }

    /**
     * The size given here replaces the measured one as is; padding is not added, and the text is
     * neither scaled nor clipped.
     */
    public void setLabelSize(int width, int height) {
        this.width = width;
        this.height = height;
        setBounds(0, 0, width, height);
    }

    public void setTextCentered(boolean textCentered) {
        this.textCentered = textCentered;
        invalidateSelf();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setColor(int color) {
        bgPaint.setColor(color);
        invalidateSelf();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        bgRect.set(b);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the glyphs sit centred vertically. With a centre of 20, an ascent
        // of -14 and a descent of 4, the baseline is 20 + 5 = 25.
        float baseline = b.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        // Left-aligned text starts paddingH from the left edge of the bounds; centred text is
        // re-measured on every draw.
        float x = textCentered ? b.exactCenterX() - textPaint.measureText(text) / 2f : b.left + paddingH;
        canvas.drawText(text, x, baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        // A later setColor or setTextColor replaces this alpha, since those calls set the whole
        // ARGB value.
        bgPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners, and any alpha, leave pixels
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
