/*
 * Styles text for chat-like lines. It offers a Builder that starts from a first segment, plus
 * helpers that append a coloured clickable run or an inline image straight onto a caller's
 * SpannableStringBuilder and return the same builder for chaining.
 */
package com.zaltatro.fanxing.allinone.common.utils.span;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter;

/** 富文本拼装入口，见 {@link TextSpanBuilder.SpanBuilder}。 */
public final class SpannableHelper {
    private SpannableHelper() {
    }

    /**
     * Adds nothing to SpanBuilder; it only gives the type a name here.
     */
    public static class Builder extends TextSpanBuilder.SpanBuilder {
    }

    public static Builder from(CharSequence text) {
        Builder builder = new Builder();
        builder.append(text);
        return builder;
    }

    /** 追加一段 color 色、可点击的文字，点击时把 id 交给 filter */
    public static SpannableStringBuilder appendClickable(SpannableStringBuilder sb, CharSequence text, final String id,
                                                         final int color, final ChatMessageFilter filter) {
        // The span covers only the newly appended text: if sb held "ab" and text is "cd", it spans
        // 2 to 4, and EXCLUSIVE_EXCLUSIVE stops later appends from joining it.
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (filter != null) {
                    // A null filter leaves the text styled, but a click does nothing.
                    filter.onSpanClick(id);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look, which would otherwise use the theme's link
                // colour and an underline, with the given colour and no underline.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /** 追加一个按自身大小显示的图片 */
    public static SpannableStringBuilder appendDrawable(SpannableStringBuilder sb, Drawable drawable) {
        if (drawable == null) {
            return sb;
        }
        // ImageSpan draws at the drawable's bounds, so empty bounds would draw nothing; the
        // intrinsic size is used instead.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        int start = sb.length();
        // A single space is the character the image replaces on screen.
        sb.append(" ");
        sb.setSpan(new ImageSpan(drawable), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
