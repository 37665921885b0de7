package com.zaltatro.fanxing.core.modul.user.entity;

/**
 * The account that last logged in on this device, offered for a quick login again.
 */
public class LastAccountEntity {
    private final long kugouId;
    private final String nickName;
    private final String headUrl;

    public LastAccountEntity(long kugouId, String nickName, String headUrl) {
        this.kugouId = kugouId;
        this.nickName = nickName;
        this.headUrl = headUrl;
    }

    public long getKugouId() {
        return kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
