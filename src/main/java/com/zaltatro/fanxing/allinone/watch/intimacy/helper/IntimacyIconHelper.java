package com.zaltatro.fanxing.allinone.watch.intimacy.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The intimacy level icon (a user's intimacy with the star) in the room's entries and chat.
 */
public class IntimacyIconHelper {

    private static final int LEVEL_COLOR = 0xFFFF6F91;

    protected IntimacyIconHelper() {
    }

    /** The icon shows in the place of type (0: the entries), by the online config. */
    public static boolean isEnabled(int type) {
        return ConfigProvider.getInt("intimacy_icon_enabled_" + type, 0) == 1;
    }

    /** "亲密 Lv.N" in the intimacy colour, textSize (px) high. */
    public static CharSequence createLevelSpan(int level, Context context, int textSize) {
        SpannableString span = new SpannableString("亲密 Lv." + level);
        span.setSpan(new ForegroundColorSpan(LEVEL_COLOR), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSize > 0) {
            span.setSpan(new AbsoluteSizeSpan(textSize), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
