/*
 * Asks the room to guide the viewer toward sending a gift, built by one of two constructors.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;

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
    /** 引导送礼的对象（PK 里的投票：对手或自己的主播）；为 null 时是直播间的主播 */
    public final GiftTarget target;

    /**
     * This form leaves target null, which by the field's rule means the gift goes to the room's
     * star.
     */
    public GiftGuideEvent(String message, boolean showPanel, int source, int giftId) {
        this.message = message;
        this.showPanel = showPanel;
        this.source = source;
        this.giftId = giftId;
        this.target = null;
    }

    /** 打开礼物面板，送给 target */
    public GiftGuideEvent(GiftTarget target, int source) {
        // With message null the panel's default text is used; in this form showPanel is always
        // true and giftId is 0.
        this.message = null;
        this.showPanel = true;
        this.source = source;
        this.giftId = 0;
        this.target = target;
    }
}
