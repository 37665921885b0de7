/*
 * Carries a value, a colour and a listener fixed at construction; a click passes the value to the
 * listener, or does nothing when the listener is null.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字：点击时把所带的值（如用户id）交给监听者，文字用给定颜色且无下划线
 */
public class ClickSpan extends ClickableSpan {

    public interface OnSpanClickListener {
        void onSpanClick(String value);
    }

    private final String value;
    private final int color;
    private final OnSpanClickListener listener;

    public ClickSpan(String value, int color, OnSpanClickListener listener) {
        this.value = value;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(value);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the TextView's link colour never applies; the given colour is
        // used instead.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
