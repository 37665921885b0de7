/*
 * Each call builds a fresh SpannableString with one color span over the whole label, plus a bold
 * span over the same range when asked.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 兴趣标签的文字样式：标签名着色，bold 时加粗。
 */
public class LabelSpanHelper {

    public static SpannableString buildLabelSpan(Context context, boolean bold, int textColor, String labelName) {
        // A SPAN_EXCLUSIVE_EXCLUSIVE span cannot have zero length, so a null or empty name returns
        // an unstyled empty span right away.
        String text = TextUtils.isEmpty(labelName) ? "" : labelName;
        SpannableString span = new SpannableString(text);
        if (text.isEmpty()) {
            return span;
        }
        // The span is exclusive at both ends, so text later inserted at either edge does not take
        // the color or weight.
        span.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
