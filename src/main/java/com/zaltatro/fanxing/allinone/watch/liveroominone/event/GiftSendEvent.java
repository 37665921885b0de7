package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftParams;

/**
 * Posted to send a gift in the room: the gift (params, or the gift list entry that a custom gift
 * is built from), how many, the sender, to whom (giftTarget), and whether the gift panel stays
 * open afterwards. The quick gift posts it too (and keeps its last one), with where the send
 * comes from (sendSourceType, sourceType).
 */
public class GiftSendEvent {
    public GiftListInfo.GiftList giftList;
    public GiftParams params;
    public int count;
    public boolean isCustomGift;
    public long senderId;
    public GiftTarget giftTarget;
    public boolean keepPanel;
    /** The gift was the current user's own last send. */
    public boolean isCurrentUser;
    public int sendSourceType;
    public int sourceType;

    public GiftSendEvent(GiftListInfo.GiftList giftList, GiftParams params, int count, boolean isCustomGift, long senderId) {
        this.giftList = giftList;
        this.params = params;
        this.count = count;
        this.isCustomGift = isCustomGift;
        this.senderId = senderId;
    }
}
