package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftParams;

/**
 * A gift was sent in the room: which gift, how many, to whom (user, null for the room's star), and
 * from where (source), so the quick gift can take it as its gift.
 */
public class SyncGiftEvent {
    public GiftParams gift;
    public int giftNum;
    public boolean sendFlag;
    public boolean isCurrentUser;
    public int source;
    public GiftTarget user;
}
