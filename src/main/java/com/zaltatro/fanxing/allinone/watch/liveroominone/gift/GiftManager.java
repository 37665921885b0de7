package com.zaltatro.fanxing.allinone.watch.liveroominone.gift;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

/**
 * The room's gift list under the name the quick gift reads it by; the list is GiftListManager's.
 */
public class GiftManager {
    private static final GiftManager INSTANCE = new GiftManager();

    private GiftManager() {
    }

    public static GiftManager getInstance() {
        return INSTANCE;
    }

    /** The gift of that id; null when the list has none. */
    public GiftListInfo.GiftList getGift(long giftId) {
        return GiftListManager.getInstance().getGift((int) giftId);
    }
}
