/*
 * Keeps a single "shown" flag for the home guide in private SharedPreferences: callers check
 * shouldShow before displaying the guide and call markShown once it has appeared.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

/** 首页引导只展示一次：展示后记录在本地。 */
public final class GuideUtils {
    private static final String SP_NAME = "fx_guide_state";
    private static final String KEY_SHOWN = "home_guide_shown";

    private GuideUtils() {
    }

    public static boolean shouldShow(Context context) {
        // A null context gives false, so no guide is shown without one; a key that was never
        // written reads as not yet shown.
        return context != null
                && !context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    public static void markShown(Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
        }
    }
}
