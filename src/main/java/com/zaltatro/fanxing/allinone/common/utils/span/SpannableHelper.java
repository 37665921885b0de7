package com.zaltatro.fanxing.allinone.common.utils.span;

/** 富文本拼装入口，见 {@link TextSpanBuilder.SpanBuilder}。 */
public final class SpannableHelper {
    private SpannableHelper() {
    }

    public static class Builder extends TextSpanBuilder.SpanBuilder {
    }

    public static Builder from(CharSequence text) {
        Builder builder = new Builder();
        builder.append(text);
        return builder;
    }
}
