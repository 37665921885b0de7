/*
 * Exposes the default live share address under this name by delegating to HttpUrls.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * 默认服务地址，同 {@link HttpUrls}
 */
public class HttpUrlProvider extends HttpUrls {

    private HttpUrlProvider() {
    }

    public static String getLiveShareUrl() {
        return getPrepareMobileLiveShareUrl();
    }
}
