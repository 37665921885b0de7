/*
 * Static pass-through from the debug settings to WebViewConfig: setHtmlDebugEnabled forwards to
 * setWebViewDebugMode and setHtmlEnvironment to setWebViewDebugEnvironment2, with their arguments
 * unchanged and no state kept here.
 */
package com.zaltatro.fanxing.core.modul.browser.debug;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;

/**
 * 调试设置页的 H5 调试开关与调试环境，交给 WebViewConfig
 */
public final class HtmlDebugHelper {

    private HtmlDebugHelper() {
    }

    public static void setHtmlDebugEnabled(Context context, boolean enabled, boolean useDebugAddress) {
        WebViewConfig.setWebViewDebugMode(context, enabled, useDebugAddress);
    }

    public static void setHtmlEnvironment(Context context, int envId, boolean delete) {
        WebViewConfig.setWebViewDebugEnvironment2(context, envId, delete);
    }
}
