/*
 * Contract for a gift panel. It takes selection by gift id and type, the gift target and agent
 * listeners, and store items and groups to show or hide. It also takes a gift list positioned by
 * bar and tab index, loading and gift or song-gift state, and show, hide, refresh and destroy
 * notifications. As a RoomViewDelegate it also binds a View and exposes a BaseActivityPresenter.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.gift.agent.GiftAgentListener;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreGroup;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreItem;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongEntity;

public interface GiftPanelView extends RoomViewDelegate {
    void onGiftSelected(int giftId, int giftType);

    boolean isGiftEnabled();

    void setGiftListener(GiftTarget giftListener);

    void setGiftAgent(GiftAgentListener giftAgentListener);

    void showGiftStoreItem(GiftStoreItem entity);

    void showGiftStoreGroup(GiftStoreGroup entity);

    void showGiftList(GiftListInfo.GiftList entity, int currentBarIndex, int currTabIndex);

    void setLoading(boolean isLoading);

    void setGiftState(boolean b, int count);

    void setSongGift(boolean b, SongEntity entity);

    void hideGiftStoreItem(GiftStoreItem data);

    void onShow();

    void onHide();

    void onGiftListRefresh();

    void onDestroy();
}
