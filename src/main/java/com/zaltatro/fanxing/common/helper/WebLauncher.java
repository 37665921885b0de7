/*
 * Does nothing for a null context or an empty URL; otherwise it passes the link unchanged to
 * AccountJumpHelper.showBrowser.
 */
package com.zaltatro.fanxing.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * Opens a web page in the app's browser.
 */
public class WebLauncher {

    private WebLauncher() {
    }

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        AccountJumpHelper.showBrowser(context, url);
    }
}
