/*
 * Each method appends at the builder's current end and attaches its span over just the new
 * characters. The builder is changed in place and nothing is returned, so calls can be chained to
 * build one line of mixed text, links and icons.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zaltatro.fanxing.allinone.common.utils.span.SpannableHelper;
import com.zaltatro.fanxing.allinone.common.widget.ClickSpan;
import com.zaltatro.fanxing.allinone.common.widget.LinkSpan;
import com.zaltatro.fanxing.allinone.common.widget.span.ChatMessageFilter;

/**
 * 往动态文字后面追加可点击的文字（@昵称、链接）或图标
 */
public class SpanHelper {

    private SpanHelper() {
    }

    /** 追加 text，点击时把 id 交给 filter.onSpanClick；文字为 color 色、无下划线 */
    public static void appendClickableText(SpannableStringBuilder builder, String text, String id, int color, ChatMessageFilter filter) {
        // Unlike the other two text methods, this one leaves all the span work to
        // SpannableHelper.appendClickable.
        SpannableHelper.appendClickable(builder, text, id, color, filter);
    }

    /** 追加 text，点击时把 id 交给 listener.onLinkClick */
    public static void appendLink(SpannableStringBuilder builder, String text, String id, int color, LinkSpan.ChatMessageFilter listener) {
        // The length is taken before appending to mark where the new text begins, so the span
        // covers that text and none of the earlier text.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new LinkSpan(id, color, listener), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Appends text that tells the listener its id when tapped. */
    public static void appendClickText(SpannableStringBuilder builder, String text, String id, int color, ClickSpan.OnSpanClickListener listener) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickSpan(id, color, listener), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** 追加一个图标，按图片原尺寸显示 */
    public static void appendImage(SpannableStringBuilder builder, Drawable drawable) {
        // A null drawable appends nothing, not even the placeholder space.
        if (drawable == null) {
            return;
        }
        // ImageSpan sizes the icon from the drawable's bounds, so they are set to its intrinsic
        // size first; for example, a 24×24 drawable is drawn at 24×24.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = builder.length();
        // The single space is the character the image replaces, and the span covers exactly that
        // character.
        builder.append(" ");
        builder.setSpan(new ImageSpan(drawable), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same as appendImage.
     */
    public static void appendDrawable(SpannableStringBuilder builder, Drawable drawable) {
        appendImage(builder, drawable);
    }
}
