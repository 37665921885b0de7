/*
 * Draws a span's text on a rounded gradient tag, with an optional icon overlapping the tag's left
 * half. getSize measures the text at the span's own 10dp size plus icon width, gap and padding,
 * and caches the result in width for draw. draw uses the paint passed in, changing its shader,
 * color and size for the tag and text, then puts the original color and text size back.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class GradientTagSpan extends ReplacementSpan {

    /**
     * Left corners use outerRadius and right corners innerRadius, following Path's top-left,
     * top-right, bottom-right, bottom-left order; both are 2dp.
     */
    private int outerRadius;
    private int innerRadius;
    private int startColor;
    private int endColor;
    private int textSize;
    private int iconWidth;
    private int height;
    private int textColor;
    private int iconGap;
    private int padding;
    private int extraPadding;

    /**
     * Set by getSize; draw uses it for the gradient span and the tag's right edge.
     */
    private int width;

    private Path path;
    private RectF bounds;
    private float[] radii;
    private LinearGradient gradient;
    private Drawable icon;
    private Rect textBounds;
    public ClickListener listener;

    public interface ClickListener {
        void onClick(View view);
    }

    public GradientTagSpan(Context context, int startColor, int endColor, int textColor, Drawable icon) {
        this.outerRadius = DisplayUtils.dip2px(context, 2.0f);
        this.innerRadius = DisplayUtils.dip2px(context, 2.0f);
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor;
        this.icon = icon;
        this.textSize = DisplayUtils.dip2px(context, 10.0f);
        // With no icon, iconWidth is 0 and the gap equals padding, so the text gets 3dp on each
        // side.
        this.iconWidth = this.icon == null ? 0 : DisplayUtils.dip2px(context, 14.0f);
        this.height = DisplayUtils.dip2px(context, 14.0f);
        this.padding = DisplayUtils.dip2px(context, 3.0f);
        this.iconGap = this.icon == null ? padding : DisplayUtils.dip2px(context, 2.5f);
        this.extraPadding = DisplayUtils.dip2px(context, 4.0f);

        bounds = new RectF();
        path = new Path();
        radii = new float[]{outerRadius, outerRadius, innerRadius,
                innerRadius, innerRadius, innerRadius, outerRadius, outerRadius};
        textBounds = new Rect();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float oriTextSize = paint.getTextSize();
        paint.setTextSize(textSize);
        // Example: 40px of text, a 28px icon, a 5px gap and 6px padding give 79.
        width = (int) (paint.measureText(text, start, end) + iconWidth + iconGap + padding);
        // Restored because the same paint is used for the surrounding text.
        paint.setTextSize(oriTextSize);
        return width;
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start, int end,
                     float x,
                     int top, int baseLine, int btm,
                     Paint paint) {
        int oriColor = paint.getColor();
        float oriTextSize = paint.getTextSize();

        // Recreated on each draw because x can differ between calls.
        gradient = new LinearGradient(x, 0, x + width, 0, startColor, endColor,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setColor(Color.parseColor("#FF000000"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        float fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
        // Top of the tag: centers the tag height on the font box around the baseline. The metrics
        // still come from the caller's text size, since the 10dp size is applied only later.
        float offset = (float) fontMetricsInt.bottom + baseLine - fontHeight / 2 - height / 2;
        // The tag starts at the icon's middle, so the icon covers its left half.
        bounds.left = 1.0f * iconWidth / 2 + x;
        bounds.top = offset;
        bounds.right = width + x;
        bounds.bottom = height + offset;
        path = new Path();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        if (icon != null) {
            icon.setBounds(((int) x), (int) offset, (int) (iconWidth + x), (int) (offset + height));
            icon.draw(canvas);
        }

        // The shader is cleared so the text is drawn in plain textColor.
        paint.setShader(null);

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true); // true for bold
        paint.getTextBounds(text.toString(), start, end, textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // The baseline is raised by half the gap between the tag height and the glyph bounds
        // height.
        canvas.drawText(text, start, end, iconWidth + x + iconGap,
                baseLine - (height - textHeight) / 2f, paint);

        paint.setColor(oriColor);
        paint.setTextSize(oriTextSize);
    }
}
