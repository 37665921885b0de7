package com.zaltatro.fanxing.core.protocol;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The app's version, platform and device as the protocols send them, and the clock they stamp
 * requests with (milliseconds).
 */
public class AppVersionInfo {

    public static String getVersionName() {
        return AccountJumpHelper.getVersionName();
    }

    public static int getVersion() {
        return AccountJumpHelper.getVersionCode();
    }

    public static int getPlatform() {
        return AccountJumpHelper.getPlatformId();
    }

    public static String getDeviceId() {
        return AccountJumpHelper.getDeviceId();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
