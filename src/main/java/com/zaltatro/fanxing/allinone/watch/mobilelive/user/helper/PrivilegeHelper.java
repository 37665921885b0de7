/*
 * Maps a song's server privilege value to play decisions: the type comes from PrivilegeChecker's
 * clamped level, and the play flag from a direct comparison.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * 歌曲版权：服务端给的 privilege 里，5 表示没有版权，不能播放
 */
public class PrivilegeHelper {

    public static final int PRIVILEGE_NO_COPYRIGHT = 5;

    private PrivilegeHelper() {
    }

    /** 歌曲的播放级别（见 PrivilegeChecker）：0 不能播放，3 需购买 */
    public static int getPrivilegeType(int privilege) {
        return PrivilegeChecker.getPrivilegeType(privilege);
    }

    /** 0 不能播放，1 可以播放 */
    public static int getPlayPrivilege(int privilege) {
        // Only exactly 5 gives 0; for example, 3 gives 1 here.
        return privilege == PRIVILEGE_NO_COPYRIGHT ? 0 : 1;
    }
}
