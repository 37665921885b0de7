package com.zaltatro.fanxing.allinone.common.widget.message;

/**
 * 聊天消息里可点击片段的点击，同 {@link com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter}
 */
public abstract class ChatMessageFilter extends com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter {
}
