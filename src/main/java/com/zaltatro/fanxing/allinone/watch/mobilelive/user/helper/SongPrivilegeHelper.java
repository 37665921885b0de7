package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * Reads a song's privilege flags: bit 0 set means the song may be played (0: no copyright).
 */
public final class SongPrivilegeHelper {

    private SongPrivilegeHelper() {
    }

    public static int getPlayPrivilege(int privilege) {
        return privilege & 1;
    }
}
