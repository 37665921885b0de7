/*
 * Static WebView helpers: a per-process data-directory suffix, debugging switches gated on
 * BrowserSwitch or an ID whitelist, and debug-mode calls passed to the live delegate outside SDK
 * mode. x5Enabled is the only state, and setX5Enabled writes it.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.browser.BrowserSwitch;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;
import com.zaltatro.sdk.core.device.DeviceIdentity;

public class WebViewConfig {

    private static volatile boolean x5Enabled;

    /** Whether the web pages use the X5 web view, as the app's settings say. */
    public static void setX5Enabled(boolean enabled) {
        x5Enabled = enabled;
    }

    public static void applyDataDirectorySuffix(Context context) {
        // From API 28, each process that uses WebView needs its own data directory, and
        // setDataDirectorySuffix must run before any WebView exists in that process. The hotfix
        // process and an empty process name keep the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getProcessName(context);
            if (!TextUtils.isEmpty(processName) && !"com.zaltatro.fanxing.hotfix".equals(processName))
                WebView.setDataDirectorySuffix(processName);
        }
    }

    public static void enableDebugIfAllowed(Context context) {
        // Both branches act the same way: debugging turns on only when BrowserSwitch.isEnabled is
        // true, and nothing here turns it off.
        if (AppEnv.isSdkMode()) {
            if (BrowserSwitch.isEnabled(context))
                setDebugEnabled(true);
        } else if (BrowserSwitch.isEnabled(context)) {
            setDebugEnabled(true);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        // setWebContentsDebuggingEnabled exists only from API 19, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
            Logger.debug("FAWebViewStrategy", "open webView debug mode");
        }
    }

    /** 关于页长按打开调试信息的条件，同 isWebDebugAllowed */
    public static boolean isDebugEnabled(Context context) {
        return isWebDebugAllowed(context);
    }

    // 白名单中的用户 ID 或设备 ID 允许开启调试
    public static boolean isWebDebugAllowed(Context context) {
        if (AppConstants.isWebDebugWhitelistOn()) {
            String idList = AppConstants.getWebDebugWhitelist();
            // Example: the whitelist "1001,,abc" splits into "1001", "" and "abc". The empty token
            // is skipped, and a logged-in user 1001 matches the first token and returns true.
            String[] ids = idList.split(",");
            if (ids != null && ids.length > 0) {
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        if (UserSession.hasLoginInfo() && String.valueOf(UserSession.getUserId()).equals(id))
                            return true;

                        // The device ID is fetched again for each non-empty token.
                        String deviceId = DeviceIdentity.getDeviceId(context);
                        if (id.equals(deviceId))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public static void setWebViewDebugMode(Context context, boolean enabled, boolean useDebugAddress) {
        // In SDK mode both debug setters below do nothing.
        if (!AppEnv.isSdkMode())
            LiveDelegateHolder.getDelegate().setWebViewDebugModeEnable(context, enabled, useDebugAddress);
    }

    public static void setWebViewDebugEnvironment2(Context context, int id, boolean delete) {
        if (!AppEnv.isSdkMode())
            LiveDelegateHolder.getDelegate().setWebViewDebugEnvironment(context, id, delete);
    }
}
