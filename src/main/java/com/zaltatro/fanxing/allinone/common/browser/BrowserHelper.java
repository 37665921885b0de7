/*
 * Reads the H5 debug switch from the default shared preferences, and init turns on WebView content
 * debugging once that switch is on.
 */
package com.zaltatro.fanxing.allinone.common.browser;

import android.content.Context;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

/**
 * H5 调试：调试设置页的“开启H5调试”开关（默认偏好 enable_html_debug）是否打开；
 * init 时按它打开 WebView 的远程调试。
 */
public class BrowserHelper {

    public static final String KEY_HTML_DEBUG = "enable_html_debug";

    protected BrowserHelper() {
    }

    /**
     * False for a null context, and also when the preference was never written.
     */
    public static boolean isDebugEnabled(Context context) {
        return context != null
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_HTML_DEBUG, false);
    }

    /** Web 组件初始化：调试开关打开时允许调试 WebView 内容 */
    public static void init() {
        // Only ever turns debugging on; with the switch off, it leaves the process-wide WebView
        // setting as it is.
        if (isDebugEnabled(BaseContextHolder.getContext())) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
