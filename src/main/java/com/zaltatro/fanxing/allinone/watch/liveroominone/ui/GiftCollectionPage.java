/*
 * Opens the gift collection H5 page in the app's browser for one user. The address comes from
 * online config, with a fixed page on the H5 host when the config is empty, and the user's kugouId
 * is added as a query parameter.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;

/**
 * 用户的礼物图鉴页（H5）：线上配置的地址，没有配置时为 H5 域名下的图鉴页，带上用户的酷狗 id。
 */
public class GiftCollectionPage {

    /**
     * Not meant to be instantiated; the static open is the only entry point.
     */
    private GiftCollectionPage() {
    }

    public static void open(Context context, long kugouId) {
        String url = FxConfigManager.getInstance().getConfig(ApiPaths.GIFT_HANDBOOK_URL);
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getH5Host() + "/cterm/gift-collection/m/views/index.html";
        }
        FanxingAppFacade.showBrowser(context, url + "?kugouId=" + kugouId);
    }
}
