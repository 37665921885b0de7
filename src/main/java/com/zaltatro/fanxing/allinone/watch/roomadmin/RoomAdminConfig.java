package com.zaltatro.fanxing.allinone.watch.roomadmin;

/**
 * Switches of the room-admin requests. forceHttp sends the add/cancel requests to their plain
 * http addresses instead of the configured or https ones (off unless a debug build sets it).
 */
public class RoomAdminConfig {

    public static boolean forceHttp = false;

    private RoomAdminConfig() {
    }
}
