package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 礼物引导
 */
public class GiftGuideEvent {
    /** 引导的文案，没有时用礼物面板默认的 */
    public final String message;
    public final boolean showPanel;
    /** 引导的来源 */
    public final int source;
    public final int giftId;

    public GiftGuideEvent(String message, boolean showPanel, int source, int giftId) {
        this.message = message;
        this.showPanel = showPanel;
        this.source = source;
        this.giftId = giftId;
    }
}
