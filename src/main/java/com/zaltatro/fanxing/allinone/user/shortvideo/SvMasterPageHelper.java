package com.zaltatro.fanxing.allinone.user.shortvideo;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;

/**
 * Opens the short video masters' home page (the configured page, else the app's own), tagged with
 * where it was opened from.
 */
public final class SvMasterPageHelper {

    private static final String DEFAULT_PATH = "/cterm/super_video/m/views/index.html";

    private SvMasterPageHelper() {
    }

    public static void open(Context context, int from) {
        String url = FxConfigManager.getInstance().getUrl(ApiPaths.SV_MASTER_URL);
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getH5Host() + DEFAULT_PATH;
        }
        AppContext.openWebPage(context, url + "?from=" + from, true, false);
    }
}
