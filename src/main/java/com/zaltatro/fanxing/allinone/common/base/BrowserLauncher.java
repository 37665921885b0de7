/*
 * Static entry point that hands a URL and Context straight to AppFacade.showBrowser; it keeps no
 * state.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/** 打开网页的入口。 */
public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    public static void openUrl(Context context, String url) {
        AppFacade.showBrowser(context, url);
    }
}
