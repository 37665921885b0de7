package com.zaltatro.fanxing.allinone.common.widget.span;

/**
 * 文字里可点击片段的点击，同 {@link ChatMessageFilter}
 */
public abstract class OnSpanClickListener extends ChatMessageFilter {
}
