/*
 * Two static entry points, each with its own config key and fallback path, resolve a URL and pass
 * it to AppFacade.showBrowserWithNav with the same true, false flags.
 */
package com.zaltatro.fanxing.allinone.adapter.web;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;

/**
 * 打开H5页面，优先使用配置下发的地址，未配置时使用默认地址
 */
public class WebPageOpener {
    public static void openDefaultPage(Context context) {
        String url = FxConfigManager.getInstance().getConfig(ApiPaths.ETHER_VIEWER_URL);
        // TextUtils.isEmpty is true for null and for zero-length strings, so either config value
        // falls back to the H5 host path.
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getH5Host() + "/cterm/ssr/ether_viewer/m/views/index.html/id/ZXQwMDAwMTQz";
        }
        AppFacade.showBrowserWithNav(context, url, true, false);
    }

    public static void openPageWithFrom(Context context, int from) {
        String url;
        String configUrl = FxConfigManager.getInstance().getConfig(ApiPaths.ETHER_PAGE_URL);
        if (TextUtils.isEmpty(configUrl)) {
            url = AppConfig.getH5Host() + "/ether/16d7c4d6c471.html";
        } else {
            url = configUrl;
        }
        // The from value is appended to the chosen URL; for example, from = 3 gives url +
        // "?from=3".
        AppFacade.showBrowserWithNav(context, url + "?from=" + from, true, false);
    }
}
