/*
 * Builds styled text in segments. A SpanBuilder keeps one growing SpannableStringBuilder plus the
 * start offset of its last append, and each style call covers the range from that offset to the
 * current end. Call order therefore matters: styles must follow the append they belong to, and the
 * next append moves the offset. The static factories differ only in name and all delegate to
 * create, returning a fresh builder that is either empty or holds a first segment.
 */
package com.zaltatro.fanxing.allinone.common.utils.span;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

/**
 * 分段拼接带样式的文字：每次 append 开始新的一段，样式方法作用于最后一段，build 得到结果
 */
public class TextSpanBuilder {

    private TextSpanBuilder() {
    }

    public static SpanBuilder create(CharSequence text) {
        return new SpanBuilder().append(text);
    }

    public static SpanBuilder create() {
        return new SpanBuilder();
    }

    public static SpanBuilder of(CharSequence text) {
        return create(text);
    }

    public static SpanBuilder of() {
        return create();
    }

    public static SpanBuilder from(CharSequence text) {
        return create(text);
    }

    public static SpanBuilder from() {
        return create();
    }

    public static SpanBuilder getBuilder() {
        return create();
    }

    public static SpanBuilder getBuilder(CharSequence text) {
        return create(text);
    }

    public static class SpanBuilder {
        /**
         * Owned by this builder and handed out as-is by build and create.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * The offset where the last appended segment begins; every style call covers start up to
         * the builder's length.
         */
        private int start;

        public SpanBuilder append(CharSequence text) {
            // A null text appends nothing but still moves start to the end, so style calls until
            // the next append have no effect.
            start = builder.length();
            builder.append(text == null ? "" : text);
            return this;
        }

        /** 给最近一次 append 的文字加上 span。 */
        public SpanBuilder span(Object span) {
            // An empty last segment gets no span. Example: after append("Hi ") and append("Tom"),
            // start is 3 and the length is 6, so a colour covers only "Tom".
            if (builder.length() > start) {
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpanBuilder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public SpanBuilder setColor(int color) {
            return setForegroundColor(color);
        }

        public SpanBuilder setTextColor(int color) {
            return setForegroundColor(color);
        }

        public SpanBuilder color(int color) {
            return setForegroundColor(color);
        }

        public SpanBuilder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public SpanBuilder bold() {
            return setBold();
        }

        /** 字号（像素） */
        public SpanBuilder setFontSize(int px) {
            return span(new AbsoluteSizeSpan(px));
        }

        public SpanBuilder textSize(int px) {
            return setFontSize(px);
        }

        public SpanBuilder size(int px) {
            return setFontSize(px);
        }

        public SpanBuilder setClickSpan(ClickableSpan span) {
            return span(span);
        }

        public SpanBuilder click(ClickableSpan span) {
            return span(span);
        }

        /** 最后一段的图片左右留出的间距（像素），在 setImage 之后设置 */
        public SpanBuilder setImageMargin(int margin) {
            // Each image in the last segment is wrapped in an InsetDrawable that is wider by the
            // margin on both sides: a 40x40 image with margin 4 becomes 48x40. The old span is
            // removed and a new one is added over the whole segment with baseline alignment.
            for (ImageSpan image : builder.getSpans(start, builder.length(), ImageSpan.class)) {
                Rect bounds = new Rect(image.getDrawable().getBounds());
                Drawable inset = new InsetDrawable(image.getDrawable(), margin, 0, margin, 0);
                inset.setBounds(0, 0, bounds.width() + 2 * margin, bounds.height());
                builder.removeSpan(image);
                span(new ImageSpan(inset, ImageSpan.ALIGN_BASELINE));
            }
            return this;
        }

        /** 用图片替换最后一段文字；图片没有边界时按固有大小 */
        public SpanBuilder setImage(Drawable drawable) {
            if (drawable == null) {
                return this;
            }
            // Empty bounds would draw a zero-size image, so the intrinsic size is used; the
            // caller's drawable is changed in place.
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // The image replaces the characters of the last segment on screen; if the segment is
            // empty, nothing is added.
            return span(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE));
        }

        /** 图片或现成的图片 span */
        public SpanBuilder setImageSpan(Object image) {
            // A Drawable goes through setImage, which sets its bounds; any other object is added
            // as a span unchanged.
            return image instanceof Drawable ? setImage((Drawable) image) : span(image);
        }

        public SpannableStringBuilder build() {
            // Returns the live builder rather than a copy, so later appends or styles also change
            // what was returned before.
            return builder;
        }

        public SpannableStringBuilder create() {
            return builder;
        }

        /** 样式在设置时已生效，commit 只为链式调用收尾。 */
        public SpanBuilder commit() {
            return this;
        }
    }
}
