package com.zaltatro.fanxing.allinone.common.platform;

import com.zaltatro.fanxing.allinone.common.user.UserSession;

/** The logged-in user's identity on the platform, as the platform requests send it. */
public class PlatformInfo {

    /** The user's platform id ("pid"). */
    public static long getPid() {
        return UserSession.getPid();
    }
}
