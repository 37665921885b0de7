/*
 * Opens the short-video explanation web page: the URL comes from HttpConfigManager under
 * shortvideoSuperExplain, falls back to a fixed address when that is empty, gets the caller's from
 * value appended as a query parameter, and goes to AppContext.openWebPage.
 */
package com.zaltatro.fanxing.allinone.user.explain;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;

public class ExplainPage {
    public static void open(Context context, int from) {
        openExplainPage(context, from);
    }

    public static void openExplainPage(Context context, int from) {
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.shortvideoSuperExplain);
        if (TextUtils.isEmpty(url)) {
            url = "https://m.liveshow.example/cterm/svSuperExplain/m/views/index.html";
        }
        // The fallback leaves url non-empty, so this check always passes; for example, from=3
        // appends ?from=3.
        if (!TextUtils.isEmpty(url)) {
            url = url + "?from=" + from;
        }
        AppContext.openWebPage(context, url, false, false);
    }
}
