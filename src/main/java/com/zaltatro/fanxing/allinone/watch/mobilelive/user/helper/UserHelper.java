package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * The user's restrictions as the room's parts ask them.
 */
public class UserHelper {

    private UserHelper() {
    }

    /**
     * Whether the user may not see mini programs in the room. Nothing in the tree keeps such a
     * restriction, so no user is blocked.
     */
    public static boolean isMiniProgramBlocked() {
        return false;
    }
}
