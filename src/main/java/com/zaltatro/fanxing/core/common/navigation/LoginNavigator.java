package com.zaltatro.fanxing.core.common.navigation;

import android.content.Context;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The name under which these callers reach {@link AccountJumpHelper}: the same application access
 * and page jumps.
 */
public class LoginNavigator extends AccountJumpHelper {

    /** The main frame's first tab. */
    public static void navigate(Context context) {
        openHomePage(context);
    }

    public static boolean isDebugEntryEnabled() {
        return isDevelopMode();
    }

    public static String getDebugEntryClassName() {
        return getDevelopSettingActivity();
    }

    public static void startScanner(android.app.Activity activity) {
        enterScannerActivity(activity);
    }

    public static void startRoomSettings(android.content.Context context, boolean hasLoginButton) {
        showSettings(context, hasLoginButton);
    }

    public static void startMall(android.content.Context context) {
        showH5Mall(context);
    }

    public static void startFansList(android.content.Context context) {
        openFansList(context);
    }
}
