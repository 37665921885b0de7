package com.zaltatro.fanxing.allinone.sdk.main.live.event;

/**
 * Tells a page that the gift store switched to its storage tab, or to a gift.
 */
public class GiftStoreEvent {

    public boolean isSwitchStorageTab;
    public long switchGiftId;
    /** The page's command opened the store. */
    public boolean isFromH5Cmd;
    /** The user that a gift picked in the store goes to. */
    public GiftTarget giftTarget;
}
