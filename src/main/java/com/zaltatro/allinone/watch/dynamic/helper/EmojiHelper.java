package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字里的表情以 "[/name]" 标记保存，显示时换成名为 name 的 drawable（没有该图时保留原文字）。
 */
public class EmojiHelper {

    private static final Pattern EMOTICON_TAG = Pattern.compile("\\[/([A-Za-z0-9_]+)\\]");

    private EmojiHelper() {
    }

    /**
     * 把 text 里的表情标记换成图片。fitText 为 true 时图片按 textView 的字号缩放，否则用图片原尺寸。
     */
    public static SpannableString parseEmoji(Context context, boolean fitText, TextView textView, String text) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (context == null || text == null) {
            return result;
        }
        int size = fitText && textView != null ? Math.round(textView.getTextSize() * 1.2f) : 0;
        Matcher matcher = EMOTICON_TAG.matcher(text);
        while (matcher.find()) {
            int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            if (size > 0) {
                drawable.setBounds(0, 0, size, size);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            result.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static SpannableString toSpannable(Context context, boolean fitText, TextView textView, String text) {
        return parseEmoji(context, fitText, textView, text);
    }

    public static SpannableString getTransformText(Context context, boolean fitText, TextView textView, String text) {
        return parseEmoji(context, fitText, textView, text);
    }

    /**
     * 纯文字场景（不能显示图片）：有图片的表情标记换成“[表情]”，没有图片的标记保留原文字。
     */
    public static String replaceVipEmoticon(Context context, boolean fitText, String text) {
        if (context == null || text == null) {
            return text;
        }
        StringBuffer result = new StringBuffer();
        Matcher matcher = EMOTICON_TAG.matcher(text);
        while (matcher.find()) {
            String replacement = getEmoticonResId(context, matcher.group(1)) != 0 ? "[表情]" : matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * 表情面板里的表情名，按面板顺序：资源里名为 fa_emoticon_names 的字符串数组（没有时为空）。
     */
    public static String[] getEmoticonNames() {
        Context context = com.zaltatro.fanxing.allinone.common.base.BaseContextHolder.getContext();
        int arrayId = context == null ? 0 : context.getResources().getIdentifier("fa_emoticon_names", "array", context.getPackageName());
        return arrayId == 0 ? new String[0] : context.getResources().getStringArray(arrayId);
    }

    /** 名为 name 的表情图的资源 id，没有该图时为 0 */
    public static int getEmoticonResId(Context context, String name) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
