/*
 * Turns "[/name]" tags in text into image spans or placeholders by looking up a drawable by name
 * at run time. It also reads the emoticon name lists from string-array resources and keeps the
 * panel's chosen tab in preferences. Every parse and check uses the single EMOTICON_TAG pattern.
 * Lookups go through getIdentifier, so a missing resource gives 0 and the tag stays as plain text
 * instead of raising an error. The span-building wrappers all end in parseEmoji(context, size,
 * text).
 */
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

    /**
     * Group 1 is the name. For example, "[/smile]" gives "smile", while "[/a-b]" is not a tag
     * because "-" is outside the class.
     */
    private static final Pattern EMOTICON_TAG = Pattern.compile("\\[/([A-Za-z0-9_]+)\\]");

    private EmojiHelper() {
    }

    /**
     * 把 text 里的表情标记换成图片。fitText 为 true 时图片按 textView 的字号缩放，否则用图片原尺寸。
     */
    public static SpannableString parseEmoji(Context context, boolean fitText, TextView textView, String text) {
        // The size is 1.2 times the text size, rounded; for example, 40 px text gives 48 px
        // images. fitText false or a null textView passes 0, which means intrinsic size.
        return parseEmoji(context, fitText && textView != null ? Math.round(textView.getTextSize() * 1.2f) : 0, text);
    }

    /** 同上，图片边长为 size 像素（0 时用图片原尺寸） */
    public static SpannableString parseEmoji(Context context, int size, String text) {
        // Null text gives an empty SpannableString, never null.
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (context == null || text == null) {
            return result;
        }
        Matcher matcher = EMOTICON_TAG.matcher(text);
        while (matcher.find()) {
            // Resolved once per match, so a repeated tag is looked up again.
            int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (resId == 0) {
                // An unknown name keeps its tag characters visible.
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            if (size > 0) {
                drawable.setBounds(0, 0, size, size);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // The span covers the whole tag, so the characters stay in the string and only their
            // display changes. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the
            // image.
            result.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** The text with its emoticons as pictures sized to textView's text; userLevel opens no other emoticons here. */
    public static SpannableString buildEmojiSpannable(Context context, int userLevel, TextView textView, String text) {
        // userLevel is not used, and fitText is always true here.
        return parseEmoji(context, true, textView, text);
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
        // appendReplacement writes into this StringBuffer, copying the text between matches along
        // with each replacement.
        StringBuffer result = new StringBuffer();
        Matcher matcher = EMOTICON_TAG.matcher(text);
        while (matcher.find()) {
            // For example, "hi[/smile][/nope]" with only a smile drawable gives "hi[表情][/nope]".
            // quoteReplacement makes any $ or \ in the replacement literal.
            String replacement = getEmoticonResId(context, matcher.group(1)) != 0 ? "[表情]" : matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        // Adds the text after the last tag, which would otherwise be lost.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * 表情面板里的表情名，按面板顺序：资源里名为 fa_emoticon_names 的字符串数组（没有时为空）。
     */
    public static String[] getEmoticonNames() {
        // A null context or a missing array gives an empty array, never null.
        Context context = com.zaltatro.fanxing.allinone.common.base.BaseContextHolder.getContext();
        int arrayId = context == null ? 0 : context.getResources().getIdentifier("fa_emoticon_names", "array", context.getPackageName());
        return arrayId == 0 ? new String[0] : context.getResources().getStringArray(arrayId);
    }

    /**
     * 会员表情名：资源里名为 fa_vip_emoticon_names 的字符串数组（没有时为空）。
     */
    public static String[] getVipEmoticonNames() {
        Context context = com.zaltatro.fanxing.allinone.common.base.BaseContextHolder.getContext();
        int arrayId = context == null ? 0 : context.getResources().getIdentifier("fa_vip_emoticon_names", "array", context.getPackageName());
        return arrayId == 0 ? new String[0] : context.getResources().getStringArray(arrayId);
    }

    /** text 里是否有会员表情的标记（非会员不能发） */
    public static boolean containsVipEmoticon(String text) {
        if (text == null) {
            return false;
        }
        // The VIP list is read again on each call. Names must match exactly, including case.
        java.util.List<String> vipNames = java.util.Arrays.asList(getVipEmoticonNames());
        Matcher matcher = EMOTICON_TAG.matcher(text);
        while (matcher.find()) {
            if (vipNames.contains(matcher.group(1))) {
                return true;
            }
        }
        return false;
    }

    /** text 里是否有表情（"[/name]" 标记，表情面板输入的形式） */
    public static boolean containsEmoji(String text) {
        // Only one match is needed, so the search stops at the first tag.
        return text != null && EMOTICON_TAG.matcher(text).find();
    }

    /** 名为 name 的表情图的资源 id，没有该图时为 0 */
    public static int getEmoticonResId(Context context, String name) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /* 聊天表情面板（EmoticonPanel）用到的部分 */

    private static final String KEY_SELECTED_TAB = "emoticon_panel_selected_tab";

    /** 表情图 resId 的图片 span，按输入框的字号缩放；没有图时为 null */
    public static ImageSpan createEmoticonSpan(Context context, TextView textView, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        // Without a textView the intrinsic width is used for both sides, so the image is always
        // square. For example, 30 px text gives 36 px.
        int size = textView != null ? Math.round(textView.getTextSize() * 1.2f) : drawable.getIntrinsicWidth();
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable);
    }

    /** 面板里不显示的表情名（表情名数组末尾的几个）：字符串数组 fa_excluded_emoticon_names（没有时为空） */
    public static String[] getExcludedEmoticonNames() {
        return getStringArray("fa_excluded_emoticon_names");
    }

    /** 会员表情的分类，与 getVipEmoticonNames 一一对应：字符串数组 fa_vip_emoticon_categories */
    public static String[] getVipEmoticonCategories() {
        return getStringArray("fa_vip_emoticon_categories");
    }

    public static int getVipEmoticonResId(Context context, String name) {
        return getEmoticonResId(context, name);
    }

    /** 会员表情的动图：名为 name_gif 的 drawable，没有时为 0 */
    public static int getVipEmoticonGifResId(Context context, String name) {
        // For example, "smile" looks up "smile_gif". A null name gives 0 before any lookup.
        return name == null ? 0 : getEmoticonResId(context, name + "_gif");
    }

    /** 记住面板最后选的页签（1 普通，2 会员） */
    public static void saveSelectedTab(int tab) {
        Context context = com.zaltatro.fanxing.allinone.common.base.BaseContextHolder.getContext();
        if (context != null) {
            // The value is stored as given, with no check that it is 1 or 2, and it is dropped
            // when no context is available.
            com.zaltatro.fanxing.allinone.common.utils.SpUtils.put(context, KEY_SELECTED_TAB, tab);
        }
    }

    /** 记住的页签，没有时为 0 */
    public static int getSelectedTab() {
        Context context = com.zaltatro.fanxing.allinone.common.base.BaseContextHolder.getContext();
        if (context == null) {
            return 0;
        }
        // Returns 0 when nothing has been saved.
        return com.zaltatro.fanxing.allinone.common.utils.SpUtils.get(context, KEY_SELECTED_TAB, 0);
    }

    /**
     * The shared lookup for the array getters. A null context or a missing array gives an empty
     * array.
     */
    private static String[] getStringArray(String name) {
        Context context = com.zaltatro.fanxing.allinone.common.base.BaseContextHolder.getContext();
        int arrayId = context == null ? 0 : context.getResources().getIdentifier(name, "array", context.getPackageName());
        return arrayId == 0 ? new String[0] : context.getResources().getStringArray(arrayId);
    }
}
