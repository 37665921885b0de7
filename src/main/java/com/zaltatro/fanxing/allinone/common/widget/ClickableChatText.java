/*
 * Holds a filter and a content string fixed at construction and passes the content to the filter's
 * onSpanClick on each click; a null filter makes clicks do nothing.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 聊天消息里可点击的文字：点击时把所带内容（如用户id）交给过滤器，文字无下划线
 */
public class ClickableChatText extends ClickableSpan {

    /** 点击回调，同 {@link com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter} */
    public abstract static class ChatMessageFilter extends com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter {
    }

    /**
     * Typed as the nested subclass, so callers must pass a subclass of that nested class rather
     * than any span.ChatMessageFilter.
     */
    private final ChatMessageFilter filter;
    private final String content;

    public ClickableChatText(ChatMessageFilter filter, String content) {
        this.filter = filter;
        this.content = content;
    }

    @Override
    public void onClick(View widget) {
        if (filter != null) {
            filter.onSpanClick(content);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline; only the underline is then removed.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
