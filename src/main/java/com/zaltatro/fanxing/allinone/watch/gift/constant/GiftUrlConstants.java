/*
 * Builds the car-upgrade page address once, when the class loads: the configured value, or a
 * built-in address when that value is null or empty, followed by query parameters that open it as
 * a bottom half-screen page.
 */
package com.zaltatro.fanxing.allinone.watch.gift.constant;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;

/**
 * 礼物相关的 H5 页面地址
 */
public class GiftUrlConstants {

    /**
     * 座驾升级页（底部半屏），与升级浮层 CarUpgradeDialog 打开的是同一配置项
     */
    public static final String CAR_UPGRADE_URL;

    static {
        String configUrl = HttpConfigManager.getInstance().getConfig(new FxConfigKey("html.mfanxing.upgrade_car"));
        CAR_UPGRADE_URL = (TextUtils.isEmpty(configUrl) ? "https://web.example/cterm/upgrade_car/m/views/index.html" : configUrl)
                + "?overlay=0&type=half&gravity=bottom&width=100&height=90&destroy=1";
    }
}
