/*
 * Draws an inline badge inside text as a rounded, gradient-filled pill that can hold a leading
 * icon, a label, an optional number with its own highlight, a stretched overlay image and a
 * border. The Builder collects raw options and colour strings. The constructor parses the colours
 * and then sizes everything once through init, which creates the paints, picks dimensions by style
 * and compact mode, and fills one SpanBounds box each for the icon, label and number. getSize sums
 * those boxes into contentWidth and contentHeight and rebuilds the gradient when the width
 * changes. draw reuses those cached values, so it relies on getSize having run first for the same
 * span.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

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

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;

/**
 * 该span可以绘制背景色、图标、文字、数字
 */
public class BadgeSpan extends ReplacementSpan {
    /**
     * Horizontal gradient from gradientStart to gradientEnd over 0..contentWidth, created in
     * getSize; it stays null until a non-zero width has been measured.
     */
    private LinearGradient gradient;
    private int minHeight;
    private int iconSize;
    private Drawable icon, trailingIcon;    //左侧图标，铺满背景的图片
    private int gradientStart;
    private int gradientEnd;
    private int countBgColor;

    /**
     * count and text are read again at draw time, but their measured widths are fixed in init, so
     * changing them later keeps the old layout.
     */
    public int count;
    public String text;
    private int cornerRadius;               //圆角大小
    private Paint titlePaint;
    private int textColor = Color.WHITE;
    private Paint bgPaint;
    private Paint countPaint;
    private Paint borderPaint;
    private RectF bgRect;
    private boolean borderEnabled;
    private int borderWidth;   //边框宽度
    private int borderInset;   //圆角边框与背景直接的缝隙大小
    private int borderColor;//边框颜色
    /**
     * Reused on each draw to shift the gradient by the span's x, so the gradient starts at the
     * badge's left edge wherever the span sits in the line.
     */
    private Matrix shaderMatrix;
    private SpanBounds iconBox;     //图标的边框尺寸和位置调整
    private SpanBounds textBox;     //文字的边框尺寸和位置调整
    private boolean showCount = true;       //是否显示数字
    private SpanBounds countBox;    //数字的边框尺寸和位置调整
    private int contentWidth;       //总的内容宽度
    private int contentHeight;      //总的内容高度
    /**
     * Width the current gradient was built for; it starts at 0, so a zero-width badge never gets a
     * gradient.
     */
    private int lastWidth;
    /**
     * Allocated only in initCompactSizes, so non-compact badges never draw the count highlight.
     */
    private RectF highlightRect;
    /**
     * Either one of the Builder STYLE_ constants or any other value. The four rank styles get
     * larger icons, and only the two COUNT styles allow a border.
     */
    private int style;
    private boolean compact = false;
    private BadgeSpan(Builder builder) {
        Context context = builder.context;
        // With a null context the constructor stops here, leaving every field at its default with
        // no paints or boxes created.
        if (context == null) {
            return;
        }
        borderEnabled = builder.borderEnabled;
        count = builder.count;
        text = builder.text;
        icon = builder.icon;
        trailingIcon = builder.trailingIcon;
        style = builder.style;
        // Border settings must be in place before init, because initPaints copies borderWidth and
        // borderColor into borderPaint.
        if (hasBorder()) {
            borderWidth = DisplayUtils.dip2px(context, 1);
            borderColor = parseColor("#FFEE77", Color.TRANSPARENT);
        }
        // Each colour falls back to the field's current value: white for the text, and 0 (fully
        // transparent) for the gradient ends and the count background.
        textColor = parseColor(builder.textColor, textColor);
        gradientStart = parseColor(builder.gradientStart, gradientStart);
        gradientEnd = parseColor(builder.gradientEnd, gradientEnd);
        countBgColor = parseColor(builder.countBgColor, countBgColor);
        compact = builder.compact;
        showCount = builder.showCount;
        shaderMatrix = new Matrix();
        init(context);
    }

    /**
     * True only for the two *_RANK_COUNT styles with borderEnabled set; the NO_COUNT styles and
     * all other styles never draw a border.
     */
    private boolean hasBorder() {
        return (style == Builder.STYLE_CONTRIBUTION_RANK_COUNT || style == Builder.STYLE_WEEK_STAR_RANK_COUNT)
                && borderEnabled;
    }

    private int parseColor(String compatColor, int defaultColor) {
        // Null, empty or unparseable strings return defaultColor. A bare hex value gets '#'
        // prepended first, so FF0000 and #FF0000 read the same.
        if (TextUtils.isEmpty(compatColor)) {
            return defaultColor;
        }

        try {
            compatColor = withHashPrefix(compatColor);
            return ColorUtils.parseColor(compatColor, defaultColor);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    private String withHashPrefix(String compatColor) {
        if (!TextUtils.isEmpty(compatColor) && compatColor.charAt(0) != '#') {
            compatColor = "#" + compatColor;
        }
        return compatColor;
    }

    private void init(Context context) {
        // Order matters here. Paints come first because the text and count boxes are measured with
        // titlePaint, and sizes come before the icon because the icon box uses iconSize. Without
        // showCount no count box is made and countBox stays null.
        initPaints(context);
        initSizes(context);
        initIcon(context);
        initTextBox(context);
        if (showCount) {
            initCountBox(context);
        }
    }

    private void initPaints(Context context) {
        //文字画笔
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(DisplayUtils.dip2px(context, 10));
        titlePaint.setColor(textColor);

        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setTextSize(DisplayUtils.dip2px(context, 10));
        countPaint.setColor(textColor);
        // Compact mode enlarges both paints from 10dp to 11dp and makes only the number bold.
        if (compact) {
            titlePaint.setTextSize(DisplayUtils.dip2px(context, 11));
            countPaint.setTextSize(DisplayUtils.dip2px(context, 11));
            countPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);

        if (hasBorder()) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
    }

    private void initSizes(Context context) {
        // Non-compact sizing uses 17dp icons for the four rank styles and 14dp otherwise, a 19dp
        // minimum height and 10dp corners; highlightRect is not created here.
        if (compact) {
            initCompactSizes(context);
            return;
        }
        if (style == Builder.STYLE_CONTRIBUTION_RANK_COUNT || style == Builder.STYLE_CONTRIBUTION_RANK_NO_COUNT
                || style == Builder.STYLE_WEEK_STAR_RANK_COUNT || style == Builder.STYLE_WEEK_STAR_RANK_NO_COUNT) {
            iconSize = DisplayUtils.dip2px(context, 17);
        } else {
            iconSize = DisplayUtils.dip2px(context, 14);
        }
        minHeight = DisplayUtils.dip2px(context, 19);
        cornerRadius = DisplayUtils.dip2px(context, 10);
        borderInset = DisplayUtils.dip2px(context, 0.75f);
        bgRect = new RectF();
    }

    private void initCompactSizes(Context context) {
        // Compact sizing uses larger icons (19dp for rank styles, 18dp otherwise), smaller 4dp
        // corners, and creates highlightRect for the count background.
        if (style == Builder.STYLE_CONTRIBUTION_RANK_COUNT || style == Builder.STYLE_CONTRIBUTION_RANK_NO_COUNT
                || style == Builder.STYLE_WEEK_STAR_RANK_COUNT || style == Builder.STYLE_WEEK_STAR_RANK_NO_COUNT) {
            iconSize = DisplayUtils.dip2px(context, 19);
        } else {
            iconSize = DisplayUtils.dip2px(context, 18);
        }
        minHeight = DisplayUtils.dip2px(context, 19);
        cornerRadius = DisplayUtils.dip2px(context, 4);
        borderInset = DisplayUtils.dip2px(context, 0.75f);
        bgRect = new RectF();
        highlightRect = new RectF();
    }

    private void initIcon(Context context) {
        initIconBox(context, icon);
    }

    private void initTextBox(Context context) {
        // Width is the measured label width and height is the font's full bottom-to-top extent,
        // not the ink height. Without an icon the label gets a wider left margin (7dp, or 6dp in
        // compact mode) so it does not touch the rounded edge.
        int width = (int) titlePaint.measureText(text);
        Paint.FontMetricsInt metrics = titlePaint.getFontMetricsInt();
        int height = metrics.bottom - metrics.top;
        textBox = new SpanBounds();
        textBox.setSize(width, height);

        int marginLeft = DisplayUtils.dip2px(context, 1);
        if (icon == null) {
            marginLeft = DisplayUtils.dip2px(context, 7);
        }
        int marginRight = DisplayUtils.dip2px(context, 2);
        int marginTB = DisplayUtils.dip2px(context, 1);

        if (compact) {
            marginLeft = DisplayUtils.dip2px(context, 2);
            if (icon == null) {
                marginLeft = DisplayUtils.dip2px(context, 6);
            }
        }
        textBox.setMargins(marginLeft, marginTB, marginRight, marginTB);
    }

    private void initCountBox(Context context) {
        // The number is measured from its decimal string with titlePaint, e.g. 128 as "128". In
        // compact mode it gets 6dp on both sides, and those margins set the width of the highlight
        // behind it.
        int width = (int) titlePaint.measureText(String.valueOf(count));
        Paint.FontMetricsInt metrics = titlePaint.getFontMetricsInt();
        int height = metrics.bottom - metrics.top;
        countBox = new SpanBounds();
        countBox.setSize(width, height);

        int marginRight = DisplayUtils.dip2px(context, 7);
        int marginTB = DisplayUtils.dip2px(context, 1);
        int marginLeft = 0;
        if (compact) {
            marginLeft = DisplayUtils.dip2px(context, 6);
            marginRight = DisplayUtils.dip2px(context, 6);
        }
        countBox.setMargins(marginLeft, marginTB, marginRight, marginTB);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Returns the badge width in px and caches contentWidth and contentHeight for draw. The
        // host paint, text range and fm are not used, so the line's font metrics stay unchanged.
        // Example: an icon box of 10+56, a text box of 2+60+4 and a count box of 0+20+14 give
        // 66+66+34 = 166.
        if (showCount) {
            contentWidth = totalWidth(iconBox, textBox, countBox);
        } else {
            contentWidth = totalWidth(iconBox, textBox);
        }

        // boxWidth returns each box's vertical extent, margins included, and contentHeight becomes
        // the largest of these and minHeight. E.g. minHeight 38, icon 28 and text 2+26+2 = 30 give
        // 38.
        int iconHeight = boxWidth(iconBox);
        int textHeight = boxWidth(textBox);
        int countHeight = boxWidth(countBox);
        contentHeight = iconHeight <= minHeight ? minHeight : iconHeight;
        contentHeight = textHeight <= contentHeight ? contentHeight : textHeight;
        contentHeight = countHeight <= contentHeight ? contentHeight : countHeight;

        // The gradient is rebuilt only when the width changes, so repeated measuring reuses the
        // same shader.
        if (lastWidth != contentWidth) {
            gradient = new LinearGradient(0, 0, contentWidth, 0,
                    new int[] { gradientStart, gradientEnd }, null, Shader.TileMode.CLAMP);
            bgPaint.setShader(gradient);
            lastWidth = contentWidth;
        }
        return contentWidth;
    }

    private int totalWidth(SpanBounds box1, SpanBounds box2) {
        return totalWidth(new SpanBounds[] { box1, box2 });
    }

    private int totalWidth(SpanBounds box1, SpanBounds box2, SpanBounds box3) {
        return totalWidth(new SpanBounds[] { box1, box2, box3 });
    }

    private int totalWidth(SpanBounds[] boxes) {
        // Adds left margin, width and right margin across the boxes and skips nulls, so a missing
        // icon or count box adds nothing.
        if (boxes == null) {
            return 0;
        }
        int width = 0;
        for (SpanBounds box : boxes) {
            if (box == null) {
                continue;
            }
            width += box.marginLeft + box.width + box.marginRight;
        }
        return width;
    }

    private int boxWidth(SpanBounds box) {
        if (box == null) {
            return 0;
        }
        return box.marginTop + box.height + box.marginBottom;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // middle holds the band height bottom - top. Items are centred by halving (middle -
        // itemHeight): e.g. 40 and 30 give an offset of 5.
        int middle = (bottom - top);

        //绘制背景
        if (iconBox != null && iconBox.width != 0 && compact) {
            bgRect.set(iconBox.width / 2 + x + iconBox.marginLeft, (middle - contentHeight)/ 2f,
                    contentWidth + x, (middle + contentHeight) / 2f);
        } else {
            bgRect.set(x, (middle - contentHeight)/ 2f,
                    contentWidth + x, (middle + contentHeight) / 2f);
        }

        // With a border, the background shrinks by borderInset on every side, and the stroke is
        // later drawn on this same inset rectangle.
        if (borderWidth > 0) {
            bgRect.set(bgRect.left + borderInset, bgRect.top + borderInset,
                    bgRect.right - borderInset, bgRect.bottom - borderInset);
        }
        if (gradient != null) {
            // The gradient was built from 0 to contentWidth, so translating it by x makes it start
            // at the badge's left edge.
            shaderMatrix.setTranslate(x, 0);
            gradient.setLocalMatrix(shaderMatrix);
        }
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);

        if (showCount && compact && highlightRect != null) {
            // Painted with the host paint, whose colour is overwritten here. The highlight spans
            // from the end of the label box to the end of the count box, at the background's top
            // and bottom.
            paint.setColor(countBgColor);
            highlightRect.set(totalWidth(iconBox, textBox) + x, bgRect.top,
                    totalWidth(iconBox, textBox, countBox) + x, bgRect.bottom);
            canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, paint);
        }

        if (trailingIcon != null) { //绘制铺满背景的图片
            // Stretched to the background rectangle and drawn after the background and highlight
            // but before the border, icon and text, so it sits between them.
            trailingIcon.setBounds((int) bgRect.left,
                    (int) bgRect.top,
                    (int) bgRect.right,
                    (int) bgRect.bottom);
            trailingIcon.draw(canvas);
        }

        if (borderWidth > 0) {
            canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, borderPaint);
        }
        //绘制图标
        if (icon != null && iconBox != null) {
            // The icon sits at x plus its left margin and is vertically centred in the band at its
            // scaled size.
            int iconOffset = (int) (x + iconBox.marginLeft);
            int iconTop = (middle - iconBox.height) / 2;
            icon.setBounds(iconOffset, iconTop, iconOffset + iconBox.width, iconTop + iconBox.height);
            icon.draw(canvas);
        }

        //绘制文字
        if (textBox != null) {
            // Baseline is the top of the centred text box minus the font's negative top metric:
            // band 40, box 28 and top -22 give 6 + 22 = 28. The label starts after the whole icon
            // box plus its own left margin.
            int textY = (int) ((middle - textBox.height) / 2 - titlePaint.getFontMetrics().top);
            canvas.drawText(this.text, x + totalWidth(new SpanBounds[] { iconBox }) + textBox.marginLeft, textY,
                    titlePaint);
        }
        //绘制数字
        if (showCount && countBox != null) {
            // The number is drawn with countPaint and starts after the icon and label boxes plus
            // its own left margin.
            int textY = (int) ((middle - countBox.height) / 2 - countPaint.getFontMetrics().top);
            canvas.drawText(String.valueOf(count), x + totalWidth(iconBox, textBox) + countBox.marginLeft,
                    textY, countPaint);
        }
    }

    //设置尺寸和位置
    private void initIconBox(Context context, Drawable drawable) {
        // A null drawable leaves iconBox null. The width keeps the drawable's aspect ratio at
        // iconSize height: a 40x20 drawable with iconSize 28 gives 56x28. Only non-compact badges
        // get a 5dp left margin.
        if (drawable == null) {
            return;
        }
        if (iconBox == null) {
            iconBox = new SpanBounds();
        }
        iconBox.setSize((int) (drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight() * iconSize),
                iconSize);

        int iconMargin = 0;
        if (!compact) {
            iconMargin = DisplayUtils.dip2px(context, 5);
        }
        iconBox.setMargins(iconMargin, 0, 0, 0);
    }

    /**
     * Size and margins of one badge element in px. Widths and side margins are summed across
     * elements, while heights plus top and bottom margins are compared to find the tallest.
     */
    public static class SpanBounds {
        public int width;
        public int height;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
            this.marginLeft = marginLeft;
            this.marginTop = marginTop;
            this.marginRight = marginRight;
            this.marginBottom = marginBottom;
        }
    }

    /**
     * Collects options as raw fields, with colours kept as strings that the span parses later.
     * showCount defaults to true, and style is set through setStyle2.
     */
    public static class Builder {
        public static final int STYLE_CONTRIBUTION_RANK_COUNT = 103;
        public static final int STYLE_CONTRIBUTION_RANK_NO_COUNT = 102;
        public static final int STYLE_WEEK_STAR_RANK_COUNT = 203;
        public static final int STYLE_WEEK_STAR_RANK_NO_COUNT = 202;

        public Context context;
        public int count;   //显示的数字
        public String text;     //显示的文字
        public Drawable icon;   //显示的图标
        public Drawable trailingIcon;   //铺满背景显示的图片
        private int style;

        public String textColor;
        public String gradientStart;
        public String gradientEnd;
        public String countBgColor;
        public boolean showCount = true;
        public boolean borderEnabled;
        public boolean compact = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setStyle2(int style2) {
            this.style = style2;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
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

        public Builder setGradientStart(String gradientStart) {
            this.gradientStart = gradientStart;
            return this;
        }

        public Builder setGradientEnd(String gradientEnd) {
            this.gradientEnd = gradientEnd;
            return this;
        }

        public Builder setCountBgColor(String countBgColor) {
            this.countBgColor = countBgColor;
            return this;
        }

        public Builder setShowCount(boolean showCount) {
            this.showCount = showCount;
            return this;
        }

        public Builder setBorderEnabled(boolean borderEnabled) {
            this.borderEnabled = borderEnabled;
            return this;
        }

        public Builder setCompact(boolean compact) {
            this.compact = compact;
            return this;
        }

        /**
         * Each call builds a new span that measures its content once, at construction.
         */
        public BadgeSpan build() {
            return new BadgeSpan(this);
        }
    }
}
