package com.zaltatro.fanxing.allinone.watch.common.socket;

/**
 * Keeps the message group that the room socket put this connection in (a message with rpt 1
 * names it by its gid).
 */
public class SocketGroupHelper {

    private static volatile String groupId;

    private SocketGroupHelper() {
    }

    public static void bindGroup(String gid) {
        groupId = gid;
    }
}
