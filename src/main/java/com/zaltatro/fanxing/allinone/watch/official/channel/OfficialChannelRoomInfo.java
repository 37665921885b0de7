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
    /** The channel's picture, and the picture that a share of the channel shows. */
    public String channelPicture = "";
    public String sharePicture = "";

    /** The star on air now, as a floating window or a switch in the channel sets it. */
    private OfficialChannelStarInfo starInfo;

    public long getRoomId() {
        return roomId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelPicture() {
        return channelPicture;
    }

    public String getSharePicture() {
        return sharePicture;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public OfficialChannelStarInfo getStarInfo() {
        return starInfo;
    }

    public void setStarInfo(OfficialChannelStarInfo starInfo) {
        this.starInfo = starInfo;
    }

    /** A star of the channel: the room it lives in, its ids, name and avatar. */
    public static class OfficialChannelStarInfo {
        private int roomId;
        private long kugouId;
        private long userId;
        private String nickName = "";
        private String userLogo = "";

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public long getKugouId() {
            return kugouId;
        }

        public void setKugouId(long kugouId) {
            this.kugouId = kugouId;
        }

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserLogo() {
            return userLogo;
        }
    }
}
