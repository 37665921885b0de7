package com.zaltatro.fanxing.allinone.watch.official.channel;

/**
 * The room behind an official channel: the channel's name and the room it shows now.
 */
public class OfficialChannelRoomInfo {
    public String channelName = "";
    public long roomId;

    public long getRoomId() {
        return roomId;
    }
}
