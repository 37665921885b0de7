package com.zaltatro.fanxing.allinone.watch.giftRender;

/**
 * One sent gift whose rendering is tracked: the gift, the request number that the gift message
 * carries (fxReqNo) and the room it was sent to.
 */
public class FxGiftRenderBean {
    public final int giftId;
    public final String reqNo;
    public final String roomId;

    public FxGiftRenderBean(int giftId, String reqNo, String roomId) {
        this.giftId = giftId;
        this.reqNo = reqNo;
        this.roomId = roomId;
    }
}
