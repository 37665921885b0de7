/*
 * Gives the H5 debug switch another name: isHtmlDebugEnabled returns BrowserHelper.isDebugEnabled
 * unchanged, including false for a null context.
 */
package com.zaltatro.fanxing.allinone.common.browser;

import android.content.Context;

/**
 * H5 调试开关，同 {@link BrowserHelper}
 */
public class BrowserDebugConfig extends BrowserHelper {

    private BrowserDebugConfig() {
    }

    public static boolean isHtmlDebugEnabled(Context context) {
        return isDebugEnabled(context);
    }
}
