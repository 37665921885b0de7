package com.zaltatro.fanxing.allinone.watch.official.channel;

/**
 * The room behind an official channel: the channel's name, the room it shows now and its star.
 */
public class OfficialChannelRoomInfo {
    public String channelName = "";
    public long roomId;
    /** The user id of the star on air now. */
    public long currentStarUserId;
    /** The channel's own account, which viewers follow to subscribe to the channel. */
    public long channelUserId;
    /** The kugou id of the star on air now. */
    public long currentStarKugouId;
    public String channelLogoUrl = "";
    public String starLogo = "";
    public String starNickName = "";
    /** Whether the viewer follows the star on air now. */
    public boolean starFollowed;

    public long getRoomId() {
        return roomId;
    }
}
