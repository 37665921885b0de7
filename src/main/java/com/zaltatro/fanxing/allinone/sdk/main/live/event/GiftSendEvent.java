package com.zaltatro.fanxing.allinone.sdk.main.live.event;

/**
 * Posted to open the gift panel with a gift chosen: which gift, how many, and why.
 */
public class GiftSendEvent {

    public long giftId;
    public int count;
    /** The count is the room's own gift count. */
    public boolean countFromRoom;
    public int position;
    public boolean show;
    public boolean autoSend;
    /** Opened from a first-recharge reward. */
    public boolean fromRecharge;
    /** Opened from a gift-naming message. */
    public boolean fromGiftNaming;
}
