package com.zaltatro.fanxing.core.modul.browser.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * Web debugging is on in a debuggable build of the app, and off in a release build.
 */
public final class WebDebugState {

    private WebDebugState() {
    }

    public static boolean isEnabled() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
