/*
 * Static pass-through to AppFacade.showBrowser; the URL is forwarded as given.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

/** 打开网页的入口。 */
public final class WebFacade {
    private WebFacade() {
    }

    public static void showBrowser(Context context, String url) {
        AppFacade.showBrowser(context, url);
    }
}
