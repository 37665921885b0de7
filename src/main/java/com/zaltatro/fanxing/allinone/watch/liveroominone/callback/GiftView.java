/*
 * Gift control contract for the live room, built on ViewBinder. Implementers are given gift lists,
 * store entities and items, agents and send targets to display. They also receive per-gift count
 * updates, loading and panel visibility state, and the current song state. They are asked to
 * refresh, clear, reset or remove items, and isGiftPanelShowing lets callers query visibility
 * before acting.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.agent.GiftAgentEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreItem;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongEntity;

/**
 * 直播间 礼物控件
 */
public interface GiftView extends ViewBinder {
    void reset();

    void updateGiftCount(int giftId, int count);

    void showGiftTarget(GiftTarget targetId);

    void showGiftAgent(GiftAgentEntity entity);

    void showGiftStoreEntity(GiftStoreEntity entity);

    void showGiftStoreItem(GiftStoreItem giftEntity);

    void showGiftList(GiftListInfo.GiftList giftList, int type, int defaultSenderId);

    void setLoading(boolean b);

    void setGiftPanelState(boolean isShow, int panelId);

    void setSongState(boolean changeSongState, SongEntity currentSong);

    void refreshGifts();

    void removeGiftItem(GiftStoreEntity giftEntity);

    void hideGiftPanel();

    boolean isGiftPanelShowing();

    void clearGifts();
}
