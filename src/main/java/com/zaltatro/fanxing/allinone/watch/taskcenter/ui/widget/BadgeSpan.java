/*
 * Draws an inline badge inside text as a ReplacementSpan: a filled rounded rectangle, an optional
 * bitmap icon on the left, then the badge text. Callers set the public fields after construction
 * and then call prepare(), which fixes the content width and builds the paints from those values.
 * getSize reports the badge width, and draw places the badge so the badge text shares the
 * surrounding line's vertical centre. Field changes made after prepare() only take effect if
 * prepare() is called again.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class BadgeSpan extends ReplacementSpan {
    private Context context;

    private float contentWidth;

    public float leftPadding;

    public float rightPadding;

    /**
     * Size defaults are converted from dp to pixels through the application context when the span
     * is constructed.
     */
    public float badgeHeight = DisplayUtils.dp2px(AppContextHolder.getContext(), 16f);

    public Bitmap icon;

    public float iconSize;

    public float iconLeftMargin;

    public float iconRightMargin;

    public float cornerRadius = DisplayUtils.dp2px(AppContextHolder.getContext(), 3f);

    public int backgroundColor;

    public float textSize = DisplayUtils.dp2px(AppContextHolder.getContext(), 10f);

    public int textColor;

    public float textLeftMargin = DisplayUtils.dp2px(AppContextHolder.getContext(), 3f);

    public float textRightMargin = DisplayUtils.dp2px(AppContextHolder.getContext(), 3f);

    private String text;

    /**
     * Set only by prepare(); until then draw() paints nothing and getSize() counts contentWidth as
     * 0, so only the paddings give width.
     */
    private boolean prepared = false;

    private Paint backgroundPaint;

    private Paint textPaint;

    private Paint iconPaint;

    public BadgeSpan(Context context, String text) {
        this.context = context;
        this.text = text;
        // Colours start from theme resources and can be overwritten before prepare() copies them
        // into the paints.
        backgroundColor = context.getResources().getColor(ResIds.ColorIds.badgeBackground);
        textColor = this.context.getResources().getColor(ResIds.ColorIds.badgeText);
    }

    public void prepare() {
        contentWidth = computeWidth();
        initPaints();
        prepared = true;
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        // The icon paint exists only if icon was set before prepare(), and draw() checks both, so
        // an icon assigned later is not drawn.
        if (icon != null) {
            iconPaint = new Paint();
            iconPaint.setAntiAlias(true);
        }
    }

    private float computeWidth() {
        return measureTextWidth() + measureIconWidth();
    }

    /**
     * 使用 Rect 测量文本宽度（含文本左右间距）
     */
    private float measureTextWidth() {
        if (text == null) return 0;
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
        return textLeftMargin + rect.width() + textRightMargin;
    }

    private float measureIconWidth() {
        // The icon's size and margins count even when icon is null, so setting iconSize without a
        // bitmap still reserves that space.
        return iconLeftMargin + iconSize + iconRightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Font metrics are left untouched, so the line height comes from the surrounding text. The
        // cast truncates: paddings 4 and 4 around a content width of 30.8 give 38.
        return (int) (leftPadding + contentWidth + rightPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!prepared) return;
        Paint.FontMetrics fmi = paint.getFontMetrics();
        Paint.FontMetrics textPaintFontMetrics = textPaint.getFontMetrics();
        // 让文字中心与行中心对齐后得到的基线
        float textCenter = (fmi.descent + y + y + fmi.ascent) / 2;
        // This is integer division before the float conversion, so an odd top + bottom drops the
        // half pixel.
        float lineCenter = (top + bottom) / 2;
        float offset = textCenter - lineCenter;
        float textHeight = textPaintFontMetrics.bottom - textPaintFontMetrics.top;
        float baseline = y - offset;
        float curTextDescent = textPaintFontMetrics.bottom + baseline;
        float badgeStartX = x + leftPadding;
        float badgeEndX = badgeStartX + contentWidth;
        // The badge extends below the badge text's full box by half the spare height, which
        // centres the box in the badge. With badgeHeight 16 and textHeight 12, the badge bottom
        // sits 2 px below the text bottom.
        float badgeEndY = curTextDescent + ((badgeHeight - textHeight) / 2);
        float badgeStartY = badgeEndY - badgeHeight;

        RectF rect = new RectF(badgeStartX, badgeStartY, badgeEndX, badgeEndY);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);

        if (icon != null && iconPaint != null) {
            float iconStartX = badgeStartX + iconLeftMargin;
            // Centres the icon vertically in the badge. An icon taller than badgeHeight overflows
            // evenly above and below.
            float iconStartY = badgeStartY + (badgeHeight - iconSize) / 2;
            float iconEndX = iconStartX + iconSize;
            float iconEndY = iconStartY + iconSize;
            RectF iconRect = new RectF(iconStartX, iconStartY, iconEndX, iconEndY);
            canvas.drawBitmap(icon, null, iconRect, iconPaint);
        }

        // The text always starts after the icon allowance, whether or not a bitmap is drawn.
        float textX = badgeStartX + measureIconWidth() + textLeftMargin;
        if (text != null) canvas.drawText(text, textX, baseline, textPaint);
    }

}
