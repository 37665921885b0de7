package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;

/**
 * Message text as shown in chat rows: the emoticon tags ("[/name]") become images.
 */
public class TextSpanHelper {

    private TextSpanHelper() {
    }

    /** fitText: the images are scaled to the text size of textView. */
    public static SpannableString buildSpan(Context context, boolean fitText, TextView textView, String text) {
        return EmojiHelper.parseEmoji(context, fitText, textView, text);
    }

    /** A chat line of a live room; vip (a sender with a level) scales the images to the text. */
    public static SpannableString buildChatSpan(Context context, boolean vip, TextView textView, String text) {
        return EmojiHelper.parseEmoji(context, vip, textView, text);
    }

    /** The same line drawn without a TextView (a danmaku): vip sizes the images to lineHeight pixels. */
    public static SpannableString buildChatSpan(Context context, boolean vip, int lineHeight, String text) {
        return EmojiHelper.parseEmoji(context, vip ? lineHeight : 0, text);
    }
}
