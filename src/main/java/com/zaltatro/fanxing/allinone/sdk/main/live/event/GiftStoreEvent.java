package com.zaltatro.fanxing.allinone.sdk.main.live.event;

/**
 * Tells a page that the gift store switched to its storage tab, or to a gift.
 */
public class GiftStoreEvent {

    public boolean isSwitchStorageTab;
    public long switchGiftId;
}
