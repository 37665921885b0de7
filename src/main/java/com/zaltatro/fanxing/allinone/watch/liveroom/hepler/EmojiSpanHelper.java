package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;

/**
 * The emoticons of a dynamic's text as pictures, under the name that the detail page uses;
 * EmojiHelper draws them.
 */
public class EmojiSpanHelper {

    public static SpannableString parse(Context context, boolean fitText, TextView textView, String text) {
        return EmojiHelper.parseEmoji(context, fitText, textView, text);
    }
}
