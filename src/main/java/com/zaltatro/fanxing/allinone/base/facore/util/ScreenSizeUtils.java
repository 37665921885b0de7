package com.zaltatro.fanxing.allinone.base.facore.util;

import android.content.Context;

/**
 * The screen sizes under their other names; they come from
 * {@link com.zaltatro.fanxing.allinone.base.facore.utils.ScreenUtils}.
 */
public class ScreenSizeUtils extends com.zaltatro.fanxing.allinone.base.facore.utils.ScreenUtils {

    public static int getScreenWidth(Context context) {
        return screenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return screenHeight(context);
    }
}
