/*
 * Passes its content to the listener on each click and draws in link style without underline, with
 * the link colour replaced once setTextColor has been called.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击文字：点击时把所带内容交给监听者；设置颜色后按该颜色绘制，无下划线
 */
public class ClickableTextSpan extends ClickableSpan {

    public interface ClickableSpanListener {
        void onSpanClick(String content);
    }

    private final ClickableSpanListener listener;
    private final String content;
    /**
     * Boxed so that null can mean no colour chosen; the link colour from super then stays.
     */
    private Integer textColor;

    public ClickableTextSpan(ClickableSpanListener listener, String content) {
        this.listener = listener;
        this.content = content;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes clicks do nothing.
        if (listener != null) {
            listener.onSpanClick(content);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (textColor != null) {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);
    }
}
