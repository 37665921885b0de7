package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * The play level of a song from the privilege the server sends with it: 0 has no copyright and never
 * plays, 3 must be bought (a VIP song), any other level plays.
 */
public final class PrivilegeChecker {

    private PrivilegeChecker() {
    }

    /** The server sends the level itself; a negative value counts as 0. */
    public static int getPrivilegeLevel(int privilege) {
        return Math.max(0, privilege);
    }

    /** The same play level under the name the song lists use. */
    public static int getPrivilegeType(int privilege) {
        return getPrivilegeLevel(privilege);
    }
}
