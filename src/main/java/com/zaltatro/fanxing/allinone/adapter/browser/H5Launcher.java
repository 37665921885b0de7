/*
 * Opens two web pages through the app's web page opener. Each method reads its URL from the HTTP
 * config by key and uses a fixed address when that lookup comes back null or empty. Both pages
 * open with the same two flags, and only the first adds a query.
 */
package com.zaltatro.fanxing.allinone.adapter.browser;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;

public class H5Launcher {

    public static void openPageFrom(Context context, int from) {
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.shortvideoChuanchuanIntro);
        // Fall back to the built-in page when no URL is configured
        if (TextUtils.isEmpty(url)) {
            url = "https://m.live.example/ether/16d7c4d6c471.html";
        }
        // Appends the caller's source as a query parameter, so from 3 adds "?from=3" to whichever
        // URL was chosen.
        url += ("?from=" + from);
        AppContext.openWebPage(context, url, true, false);
    }

    public static void openHomePage(Context context) {
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.songUpload);
        // Fall back to the built-in page when no URL is configured
        if (TextUtils.isEmpty(url)) {
            url = "https://m.live.example/cterm/ssr/ether_viewer/m/views/index.html/id/ZXQwMDAwMTQz";
        }
        // Unlike openPageFrom, no query is added here.
        AppContext.openWebPage(context, url, true, false);
    }
}
