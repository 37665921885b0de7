package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A user's name in a line of text: drawn in its colour, without an underline, and handed to its
 * listener when clicked (through the text view's link movement).
 */
public class NickNameSpan extends ClickableSpan {

    public interface OnNameClickListener {
        void onNameClick(NickNameSpan span);
    }

    private final long userId;
    private final long kugouId;
    private final String text;
    private final OnNameClickListener listener;
    private int textColor;
    private boolean hasTextColor;

    public NickNameSpan(long userId, long kugouId, String text, OnNameClickListener listener) {
        this.userId = userId;
        this.kugouId = kugouId;
        this.text = text == null ? "" : text;
        this.listener = listener;
    }

    public long getUserId() {
        return userId;
    }

    public long getKugouId() {
        return kugouId;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.hasTextColor = true;
    }

    /** The name with this span over all of it. */
    public CharSequence getSpannableText() {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(this, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onNameClick(this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (hasTextColor) {
            ds.setColor(textColor);
        }
        ds.setUnderlineText(false);
    }
}
