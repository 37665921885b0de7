/*
 * Another name for the H5 debug switch; isEnabled is BrowserHelper.isDebugEnabled.
 */
package com.zaltatro.fanxing.allinone.common.browser;

import android.content.Context;

/**
 * H5 调试开关，同 {@link BrowserHelper}
 */
public class BrowserSwitch extends BrowserHelper {

    private BrowserSwitch() {
    }

    public static boolean isEnabled(Context context) {
        return isDebugEnabled(context);
    }
}
