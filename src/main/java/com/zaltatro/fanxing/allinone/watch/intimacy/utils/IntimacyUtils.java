package com.zaltatro.fanxing.allinone.watch.intimacy.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.intimacy.helper.IntimacyIconHelper;

/**
 * The intimacy icon under the names the entry helpers use (see {@link IntimacyIconHelper}).
 */
public class IntimacyUtils extends IntimacyIconHelper {

    public static boolean isShowIntimacy(int type) {
        return isEnabled(type);
    }

    public static CharSequence buildIntimacyIcon(int level, Context context, int size) {
        return createLevelSpan(level, context, size);
    }
}
