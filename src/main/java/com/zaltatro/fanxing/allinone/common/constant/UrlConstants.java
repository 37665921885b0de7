/*
 * Returns page addresses from the server config, falling back to a path built on the app's web
 * host when the key is not sent.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;

/**
 * 页面地址，服务端下发时以下发的为准
 */
public class UrlConstants {

    private UrlConstants() {
    }

    public static String getRetrievePasswordUrl() {
        return ConfigProvider.getString("retrieve_password_url", AppConfig.getWebHost() + "/cterm/retrieve_password/m/views/index.html");
    }
}
