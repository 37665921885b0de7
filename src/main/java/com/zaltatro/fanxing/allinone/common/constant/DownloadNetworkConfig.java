/*
 * Stateless eager singleton that recomputes both answers on every call, so network changes and
 * config pushes apply at once.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;

/** 资源下载的网络条件：当前是否移动网络，以及移动网络下是否允许下载（在线配置，默认不允许）。 */
public final class DownloadNetworkConfig {
    private static final DownloadNetworkConfig INSTANCE = new DownloadNetworkConfig();

    private DownloadNetworkConfig() {
    }

    public static DownloadNetworkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isMobileNetwork() {
        return NetworkUtils.isMobileNetwork();
    }

    public boolean isMobileDownloadAllowed() {
        // A missing or unparsable mobile_download_allowed counts as not allowed; only 1 or "true"
        // permits downloads.
        return ConfigProvider.getInt("mobile_download_allowed", 0) == 1;
    }
}
