/*
 * Static shortcuts that return a new TextSpanBuilder.SpanBuilder, empty or with a first segment.
 */
package com.zaltatro.fanxing.allinone.common.utils.span;

/** 富文本拼装入口，见 {@link TextSpanBuilder.SpanBuilder}。 */
public final class SpanUtils {
    private SpanUtils() {
    }

    public static TextSpanBuilder.SpanBuilder builder(CharSequence text) {
        return TextSpanBuilder.from(text);
    }

    public static TextSpanBuilder.SpanBuilder builder() {
        return TextSpanBuilder.from();
    }
}
