package com.zaltatro.fanxing.allinone.sdk.main.live.event;

/**
 * Posted to open the gift panel: on a gift, on the warehouse tab, and for a given receiver when
 * specifyTarget is set.
 */
public class OpenGiftPanelEvent {

    public long giftId;
    public boolean warehouse;
    public boolean specifyTarget;
    public GiftTarget giftTarget;
}
