package com.zaltatro.fanxing.allinone.sdk.main.live.event;

/**
 * The user that a gift is sent to, and where the send came from.
 */
public class GiftTarget {

    public long userId;
    public long kugouId;
    public String nickName;
    public String logoUrl;
    /** Where the gift panel was opened from (user card, star card, pk panel ...). */
    public int fromSource;
    /** The star's room when the gift goes to another room. */
    public long roomId;
    /** The target is not the star of the room. */
    public boolean isSendToOthers;
    /** The target is the star of the pk opponent's room. */
    public boolean isSendToPkOthers;

    public GiftTarget(long userId, long kugouId, String nickName, String logoUrl) {
        this.userId = userId;
        this.kugouId = kugouId;
        this.nickName = nickName;
        this.logoUrl = logoUrl;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return nickName;
    }
}
