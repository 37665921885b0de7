package com.zaltatro.fanxing.allinone.watch.kickban.entity;

/**
 * A user taken out of a room: the user, and the room and star it is taken from; passThrough
 * sends the user on to another live room instead of out.
 */
public class KickBanParam {

    private long kugouId;
    private String nickName;
    private long starKugouId;
    private int roomId;
    private boolean passThrough;

    public long getKugouId() {
        return kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getStarKugouId() {
        return starKugouId;
    }

    public void setStarKugouId(long starKugouId) {
        this.starKugouId = starKugouId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }
}
