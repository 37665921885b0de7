/*
 * Uses the decimal string of configId as the key in ConfigProvider, e.g. 101 is looked up as
 * "101".
 */
package com.zaltatro.fanxing.allinone.common.base;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/** 按在线配置编号取链接；没有下发时为空串。 */
public final class UrlConfig {
    private UrlConfig() {
    }

    public static String getUrl(int configId) {
        return ConfigProvider.getString(String.valueOf(configId), "");
    }
}
