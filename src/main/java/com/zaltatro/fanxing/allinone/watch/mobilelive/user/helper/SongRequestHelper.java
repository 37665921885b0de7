package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

/**
 * The room's song requests: whether a request shows as "想听" (wanna listen) or "点歌".
 */
public class SongRequestHelper {

    private SongRequestHelper() {
    }

    /** Nothing in the tree switches it: the wanna-listen form, whose message this is, stays on. */
    public static boolean isWannaListenEnabled() {
        return true;
    }
}
