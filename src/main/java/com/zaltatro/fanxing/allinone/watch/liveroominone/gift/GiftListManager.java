package com.zaltatro.fanxing.allinone.watch.liveroominone.gift;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.DiyRocketGiftDefaultEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftRefreshEvent;

import java.util.ArrayList;

/**
 * The room's gift list as the gift store last loaded it, with the gifts added to it afterwards
 * (a storage gift, the music VIP gift) and the user's default DIY car, which the list's DIY car
 * entry shows.
 */
public class GiftListManager {
    private static final GiftListManager INSTANCE = new GiftListManager();

    private GiftListInfo giftListInfo;
    private GiftListInfo.GiftList musicVipGift;
    private DiyRocketGiftDefaultEntity defaultDiyRocket;

    /** Where a gift stands in the store. */
    public static class GiftDetail {
    }

    public static GiftListManager getInstance() {
        return INSTANCE;
    }

    public GiftListInfo getGiftListInfo() {
        return giftListInfo;
    }

    public void setGiftListInfo(GiftListInfo info) {
        giftListInfo = info;
        refreshGiftList();
    }

    /** The gift of that id, from the list or the music VIP gift; null when there is none. */
    public GiftListInfo.GiftList getGift(int giftId) {
        if (giftListInfo != null && giftListInfo.giftList != null) {
            for (GiftListInfo.GiftList gift : giftListInfo.giftList) {
                if (gift != null && gift.id == giftId) {
                    return gift;
                }
            }
        }
        return musicVipGift != null && musicVipGift.id == giftId ? musicVipGift : null;
    }

    public GiftListInfo.GiftList getGiftById(int giftId) {
        return getGift(giftId);
    }

    /** Adds a gift to the list, in place of the gift of the same id. */
    public void addGift(GiftListInfo.GiftList gift) {
        if (gift == null) {
            return;
        }
        if (giftListInfo == null) {
            giftListInfo = new GiftListInfo();
        }
        if (giftListInfo.giftList == null) {
            giftListInfo.giftList = new ArrayList<>();
        }
        GiftListInfo.GiftList old = getGift(gift.id);
        if (old != null) {
            giftListInfo.giftList.remove(old);
        }
        giftListInfo.giftList.add(gift);
    }

    /** The music VIP gift to show; null takes it away. */
    public void setMusicVipGift(GiftListInfo.GiftList gift) {
        musicVipGift = gift;
    }

    /** The list's DIY car entry, or null. */
    public GiftListInfo.GiftList getCurrentList() {
        if (giftListInfo != null && giftListInfo.giftList != null) {
            for (GiftListInfo.GiftList gift : giftListInfo.giftList) {
                if (gift != null && gift.isDiyCarGift()) {
                    return gift;
                }
            }
        }
        return null;
    }

    public void setDefaultDiyRocket(DiyRocketGiftDefaultEntity entity) {
        defaultDiyRocket = entity;
    }

    /** Lets the list's DIY car entry show the default car. */
    public void refreshGiftList() {
        GiftListInfo.GiftList entry = getCurrentList();
        if (entry == null || defaultDiyRocket == null || defaultDiyRocket.aircraft == null) {
            return;
        }
        DiyRocketGiftDefaultEntity.DiyCarGiftEntity car = defaultDiyRocket.aircraft;
        entry.makeId = car.makeId;
        entry.diyCarPartEntities = car.partsList;
        if (car.giftInfo != null) {
            entry.price = (int) car.giftInfo.giftPrice;
            entry.name = car.giftInfo.giftName;
        }
    }

    /** The gift panel shows the list again. */
    public void refreshGiftPanel() {
        EventBus2.getDefault().post(new GiftRefreshEvent(false));
    }
}
