/*
 * Holds a value, colour and listener fixed at construction. A tap passes the value to the
 * listener, if there is one, and drawing paints the text in that colour with no underline.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字里的链接（如 @用户）：点击时把链接值交给监听者
 */
public class LinkSpan extends ClickableSpan {

    public interface ChatMessageFilter {
        void onLinkClick(String value);
    }

    private final String value;
    private final int color;
    private final ChatMessageFilter listener;

    public LinkSpan(String value, int color, ChatMessageFilter listener) {
        this.value = value;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(value);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is applied as given, with no check for zero.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
