package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * Whether a server error code means the account is banned by the system. The ban codes of the
 * server are not in this tree; none is known, so no code counts as a ban.
 */
public class SystemBanHelper {

    private SystemBanHelper() {
    }

    public static boolean isSystemBan(int errorCode) {
        return false;
    }
}
