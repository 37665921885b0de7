package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;

/**
 * The login guide page's state: shown now, closed by the user, and whether the online config
 * keeps it from being closed before a login.
 */
public class LoginGuideState {
    private static volatile boolean closed;
    private static volatile boolean showing;

    public static void setClosed(boolean isClosed) {
        closed = isClosed;
    }

    public static void setShowing(boolean isShowing) {
        showing = isShowing;
    }

    public static boolean isForceShow() {
        return FanxingConfig.isLoginGuideForceShow();
    }
}
