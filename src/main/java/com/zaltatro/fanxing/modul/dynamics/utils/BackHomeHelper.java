package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * Back to the main frame's first tab from a dynamics page.
 */
public class BackHomeHelper {

    public static void backToHome(Context context) {
        AccountJumpHelper.openHomePage(context);
    }
}
