/*
 * Draws a fan badge as one replacement span made of an optional icon, a text label and an optional
 * count. The Builder collects raw values, with colors given as strings. The constructor parses the
 * colors, creates the paints and measures each part once into a Segment. getSize sums the segments
 * into totalWidth and maxHeight and rebuilds the background gradient when the width changes. draw
 * reads those cached values, so it relies on getSize having run first, as the text layout normally
 * does. Parts are laid out left to right (icon, text, count), and the count sits on a highlight
 * rectangle.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class FansPlateSpan extends ReplacementSpan {

    // public
    public String text;
    /**
     * Rendered with String.valueOf, and only when showCount is true.
     */
    public int count;
    // background
    private int startColor;
    private int endColor;
    // text and count
    private int textColor = 0xFFFFFFFF;
    // icon
    private Drawable icon;
    private int iconSize;

    // border
    private int borderColor;
    /**
     * Stays 0 unless hasBorder() is true; draw tests borderWidth > 0 to decide whether to stroke
     * the border.
     */
    private int borderWidth;
    // highlight
    private int highlightColor;
    // flags and enhanced
    private boolean flipped;
    /**
     * Stretched over the background rectangle in the non-flipped branch.
     */
    private Drawable trailingIcon;

    // click listener
    public interface BadgeClickListener {
        void onClick(View view);
    }

    /**
     * Fixed background height, used in the non-flipped branch when the icon segment has width.
     */
    private int height;
    private int cornerRadius;
    private boolean showCount = true;
    private int style;
    private boolean bold = true;

    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint highlightPaint;
    private Paint borderPaint;
    private RectF bounds;
    private LinearGradient gradient;
    private Matrix matrix;

    private Segment textSegment;
    private Segment countSegment;
    private Segment iconSegment;

    /**
     * totalWidth and maxHeight are written by getSize and read by draw.
     */
    private int totalWidth;
    private int maxHeight;

    /**
     * Width the current gradient was built for; it starts at 0, so a zero total width never builds
     * a gradient and draw skips the matrix step.
     */
    private int lastWidth;

    private BadgeClickListener listener;

    public static class Builder {
        public Drawable icon;
        public Drawable trailingIcon;
        public String text;
        public int count;
        /**
         * Color strings may omit the leading '#'; they are parsed in the span constructor.
         */
        public String textColor;
        public String gradientStart;
        public String gradientEnd;
        public String highlightColor;
        public boolean showCount = true;
        public boolean flipped;
        public Context context;
        public boolean bold = true;
        /**
         * Style codes 103 and 203 add a border, and 102, 103, 202 and 203 use the larger icon
         * size.
         */
        private int style;
        private BadgeClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** The text is bold (the default). */
        public Builder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder setFlipped(boolean flipped) {
            this.flipped = flipped;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTrailingIcon(Drawable trailingIcon) {
            this.trailingIcon = trailingIcon;
            return this;
        }

        public Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setHighlightColor(String highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        public Builder setGradientStart(String gradientStart) {
            this.gradientStart = gradientStart;
            return this;
        }

        public Builder setGradientEnd(String gradientEnd) {
            this.gradientEnd = gradientEnd;
            return this;
        }

        public Builder setShowCount(boolean showCount) {
            this.showCount = showCount;
            return this;
        }

        public Builder setListener(BadgeClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new span from the builder's current values; the builder keeps them.
         */
        public FansPlateSpan build() {
            FansPlateSpan span = new FansPlateSpan(this);
            return span;
        }
    }

    public BadgeClickListener getListener() {
        return this.listener;
    }

    /**
     * Order matters: style is copied before hasBorder() runs, and all colors and border values are
     * set before initialize(), because initPaints reads them. With a null context it returns
     * before assigning anything.
     */
    private FansPlateSpan(Builder builder) {
        Context context = builder.context;
        if (context == null) {
            return;
        }

        this.count = builder.count;
        this.text = builder.text;
        this.icon = builder.icon;
        this.flipped = builder.flipped;
        this.trailingIcon = builder.trailingIcon;
        this.style = builder.style;
        this.bold = builder.bold;

        if (hasBorder()) {
            this.borderWidth = DisplayUtils.dip2px(context, 0.75f);
            // The border color comes from a constant and falls back to transparent.
            this.borderColor = parseColor("#FFEE77", 0x00000000);
        }
        this.textColor = parseColor(builder.textColor, this.textColor);
        this.startColor = parseColor(builder.gradientStart, this.startColor);
        this.endColor = parseColor(builder.gradientEnd, this.endColor);
        // Falls back to the field's current value, 0, when no valid highlight is given.
        this.highlightColor = parseColor(builder.highlightColor, highlightColor);

        this.showCount = builder.showCount;
        listener = builder.listener;
        matrix = new Matrix();

        initialize(context);
    }

    private boolean hasBorder() {
        return this.style == 103 || this.style == 203;
    }

    // 安全解析颜色字符串
    private int parseColor(String colorStr, int defaultColor) {
        if (TextUtils.isEmpty(colorStr)) {
            return defaultColor;
        }
        try {
            colorStr = prefixHash(colorStr);
            return Color.parseColor(colorStr);
        } catch (IllegalArgumentException e) {
            Logger.log("new_fans", "FansPlateSpan: safeParseColor: 颜色格式错误，color=" + colorStr);
            return defaultColor;
        }
    }

    private String prefixHash(String color) {
        if (!TextUtils.isEmpty(color) && color.charAt(0) != '#') {
            return "#" + color;
        }
        return color;
    }

    /**
     * Paints must exist before initText and initCount measure with textPaint. initSizes must run
     * before initIcon and initCount because both read iconSize. Without showCount, countSegment
     * stays null.
     */
    private void initialize(Context context) {
        initPaints(context);
        initSizes(context);
        initIcon(context);
        initText(context);
        if (showCount) {
            initCount(context);
        }
    }

    private void initPaints(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The label and the count share this paint and its 9dp size.
        textPaint.setTextSize(DisplayUtils.dip2px(context, 9.0f));
        textPaint.setColor(textColor);
        textPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (hasBorder()) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
    }

    private void initSizes(Context context) {
        if (style == 103 || style == 102
                || style == 202 || style == 203) {
            // Icons are 17dp tall for the listed styles and 14dp otherwise; background height and
            // corner radius are the same for every style.
            iconSize = DisplayUtils.dip2px(context, 17.0f);
        } else {
            iconSize = DisplayUtils.dip2px(context, 14.0f);
        }
        height = DisplayUtils.dip2px(context, 14.0f);
        cornerRadius = DisplayUtils.dip2px(context, 2.0f);
        bounds = new RectF();
    }

    private void initIcon(Context context) {
        initIconSegment(context, icon);
    }

    private void initText(Context context) {
        // Width is truncated to int; height spans the font's top-to-bottom extent, not just the
        // glyphs.
        int textWidth = (int) textPaint.measureText(text);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int textHeight = fontMetricsInt.bottom - fontMetricsInt.top;
        textSegment = new Segment();
        textSegment.setSize(textWidth, textHeight);

        // The left margin is 1dp after an icon and 3dp with no icon; the right margin is 2dp and
        // top and bottom are 1dp.
        int leftMargin = DisplayUtils.dip2px(context, 1.0f);
        if (icon == null) {
            leftMargin += DisplayUtils.dip2px(context, 2.0f);
        }
        int rightMargin = DisplayUtils.dip2px(context, 2.0f);
        int verticalMargin = DisplayUtils.dip2px(context, 1.0f);
        textSegment.setMargins(leftMargin, verticalMargin, rightMargin, verticalMargin);
    }

    private void initCount(Context context) {
        String countStr = String.valueOf(count);
        int countWidth = (int) textPaint.measureText(countStr);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int textHeight = fontMetricsInt.bottom - fontMetricsInt.top;
        countSegment = new Segment();
        countSegment.setSize(countWidth, textHeight);

        int horizontal = DisplayUtils.dip2px(context, 2.0f);
        int verticalMargin = DisplayUtils.dip2px(context, 1.0f);
        // Count text narrower than the icon is padded to be centered in about iconSize of width.
        // Example: iconSize 28, countWidth 11 gives (28 − 11)/2 = 8.5, truncated to 8 per side,
        // for 27 in total. Wider counts get 2dp per side.
        if (countWidth <= iconSize) {
            horizontal = (int) ((iconSize - countWidth) / 2f);
        }
        countSegment.setMargins(horizontal, verticalMargin, horizontal, verticalMargin);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (showCount) {
            totalWidth = sumWidths(iconSegment, textSegment, countSegment);
        } else {
            totalWidth = sumWidths(iconSegment, textSegment);
        }
        // segmentWidth returns each segment's vertical extent (top margin + height + bottom
        // margin); maxHeight is the largest of the three.
        int iconHeight = segmentWidth(iconSegment);
        int textHeight = segmentWidth(textSegment);
        int countHeight = segmentWidth(countSegment);
        maxHeight = textHeight > iconHeight ? textHeight : iconHeight;
        maxHeight = countHeight > maxHeight ? countHeight : maxHeight;
        // The gradient runs from 0 to totalWidth in span-local coordinates, and draw shifts it to
        // x with the matrix.
        if (lastWidth != totalWidth) {
            gradient = new LinearGradient(0, 0, totalWidth, 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
            backgroundPaint.setShader(gradient);
            lastWidth = totalWidth;
        }
        return totalWidth;
    }

    /**
     * Adds marginLeft + width + marginRight for each non-null segment. Prefixes give left offsets:
     * sumWidths(icon) is where the text starts, and sumWidths(icon, text) is where the count
     * starts.
     */
    private int sumWidths(Segment... segments) {
        if (segments == null) {
            return 0;
        }
        int width = 0;
        for (Segment segment : segments) {
            if (segment != null) {
                width += segment.marginLeft + segment.width + segment.marginRight;
            }
        }
        return width;
    }

    private int segmentWidth(Segment segment) {
        if (segment == null) {
            return 0;
        }
        return segment.marginTop + segment.height + segment.marginBottom;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int segmentHeight = bottom - top;
        canvas.save();
        canvas.translate(0, top);

        if (flipped) {
            // The background covers the full width and maxHeight, centered vertically.
            bounds.set(x, (segmentHeight - maxHeight) / 2f, totalWidth + x, (maxHeight + segmentHeight) / 2f);
            if (gradient != null) {
                matrix.setTranslate(x, 0);
                gradient.setLocalMatrix(matrix);
            }
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

            if (showCount) {
                highlightPaint.setColor(highlightColor);
                // The shared bounds is overwritten to cover only the count segment, keeping the
                // background's top and bottom.
                bounds.set(sumWidths(iconSegment, textSegment) + x, bounds.top, sumWidths(iconSegment, textSegment, countSegment) + x, bounds.bottom);
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, highlightPaint);
            }

            Segment left = iconSegment;
            if (icon != null && left != null) {
                int left2 = (int) (left.marginLeft + x);
                int top2 = (segmentHeight - iconSegment.height) / 2;
                icon.setBounds(left2, top2, left2 + iconSegment.width, top2 + iconSegment.height);
                icon.draw(canvas);
            }

            if (textSegment != null) {
                // Centers the text box, then subtracts FontMetrics.top (negative) to reach the
                // baseline. Example: segmentHeight 40, text height 24, top −22 gives 8 + 22 = 30.
                int y2 = (int) ((segmentHeight - textSegment.height) / 2 - textPaint.getFontMetrics().top);
                canvas.drawText(this.text, sumWidths(iconSegment) + x + textSegment.marginLeft, y2, textPaint);
            }

            if (showCount && countSegment != null) {
                int y3 = (int) ((segmentHeight - countSegment.height) / 2 - textPaint.getFontMetrics().top);
                canvas.drawText(String.valueOf(count), x + sumWidths(iconSegment, textSegment) + countSegment.marginLeft, y3, textPaint);
            }
        } else {
            // When the icon has width, the background starts at the icon's horizontal middle and
            // uses the fixed height, so the icon overlaps its left half; otherwise it matches the
            // flipped layout.
            if (iconSegment != null && iconSegment.width != 0) {
                bounds.set(x + iconSegment.width / 2 + iconSegment.marginLeft, (segmentHeight - height) / 2f, totalWidth + x, (height + segmentHeight) / 2f);
            } else {
                bounds.set(x, (segmentHeight - maxHeight) / 2f, totalWidth + x, (maxHeight + segmentHeight) / 2f);
            }
            if (gradient != null) {
                matrix.setTranslate(x, 0);
                gradient.setLocalMatrix(matrix);
            }
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);

            if (showCount) {
                highlightPaint.setColor(highlightColor);
                bounds.set(sumWidths(iconSegment, textSegment) + x, bounds.top, sumWidths(iconSegment, textSegment, countSegment) + x, bounds.bottom);
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, highlightPaint);
            }

            // Recomputed because the highlight step overwrote bounds; the trailing icon and border
            // need the full background rectangle.
            if (iconSegment != null && iconSegment.width != 0) {
                bounds.set(x + iconSegment.width / 2 + iconSegment.marginLeft, (segmentHeight - height) / 2f, totalWidth + x, (height + segmentHeight) / 2f);
            } else {
                bounds.set(x, (segmentHeight - maxHeight) / 2f, totalWidth + x, (maxHeight + segmentHeight) / 2f);
            }

            if (trailingIcon != null) {
                trailingIcon.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
                trailingIcon.draw(canvas);
            }

            // borderPaint is created only when hasBorder() is true, which is also the only case
            // where borderWidth is set.
            if (borderWidth > 0) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            }

            // Drawn after the background, trailing icon and border, so the icon sits on top of
            // them.
            if (icon != null && iconSegment != null) {
                int left3 = (int) (iconSegment.marginLeft + x);
                int top3 = (segmentHeight - iconSegment.height) / 2;
                icon.setBounds(left3, top3, left3 + iconSegment.width, top3 + iconSegment.height);
                icon.draw(canvas);
            }

            if (textSegment != null) {
                int y4 = (int) ((segmentHeight - textSegment.height) / 2 - textPaint.getFontMetrics().top);
                canvas.drawText(this.text, sumWidths(iconSegment) + x + textSegment.marginLeft, y4, textPaint);
            }

            if (showCount && countSegment != null) {
                int y5 = (int) ((segmentHeight - countSegment.height) / 2 - textPaint.getFontMetrics().top);
                canvas.drawText(String.valueOf(count), x + sumWidths(iconSegment, textSegment) + countSegment.marginLeft, y5, textPaint);
            }
        }
        canvas.restore();
    }

    // 段落信息
    public static class Segment {
        public int width;
        public int height;
        public int marginLeft, marginTop, marginRight, marginBottom;

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setMargins(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
        }
    }

    /**
     * The icon is iconSize tall, and its width follows the drawable's intrinsic aspect ratio.
     * Example: a 40×20 drawable with iconSize 28 gives 2.0 × 28 = 56. A null drawable leaves
     * iconSegment null.
     */
    private void initIconSegment(Context context, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (iconSegment == null) {
            iconSegment = new Segment();
        }
        iconSegment.setSize((int) ((drawable.getIntrinsicWidth() * 1f / drawable.getIntrinsicHeight()) * iconSize), iconSize);
        iconSegment.setMargins(0, 0, 0, 0);
    }
}
