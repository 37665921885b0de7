package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * A gift was sent from a chat (SdkProvider#onSendGiftSuccess), posted on EventBus2 for the chat
 * pages.
 */
public class GiftSuccessEvent {
    public long fanxingId;
    public String kugouId;
    public String logId;
    public int times;
    public int senderId;

    public GiftSuccessEvent(long fanxingId, String kugouId, String logId, int times, int senderId) {
        this.fanxingId = fanxingId;
        this.kugouId = kugouId;
        this.logId = logId;
        this.times = times;
        this.senderId = senderId;
    }
}
