/*
 * An event that asks the gift panel to open with gift selected. The fields are final, so the
 * request cannot change once posted.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

/**
 * 打开礼物面板并选中 gift：action 为打开的方式（如粉丝团聊天里的 5、6），source 为入口
 */
public class GiftStoreOpenEvent {

    public final GiftListInfo.GiftList gift;
    /**
     * The action and source values are passed through as they are given and are not checked here.
     */
    public final int action;
    public final int source;

    public GiftStoreOpenEvent(GiftListInfo.GiftList gift, int action, int source) {
        this.gift = gift;
        this.action = action;
        this.source = source;
    }
}
