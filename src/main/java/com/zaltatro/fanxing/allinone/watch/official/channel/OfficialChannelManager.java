package com.zaltatro.fanxing.allinone.watch.official.channel;

/**
 * Holds the official channel that the viewer watches: its room info, set as the channel is
 * entered, and null outside a channel.
 */
public class OfficialChannelManager {

    private static OfficialChannelRoomInfo roomInfo;

    private OfficialChannelManager() {
    }

    public static OfficialChannelRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
