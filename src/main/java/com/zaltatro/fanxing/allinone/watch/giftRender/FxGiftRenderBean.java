package com.zaltatro.fanxing.allinone.watch.giftRender;

/**
 * One sent gift whose rendering is tracked: the gift, the request number that the gift message
 * carries (fxReqNo) and the room it was sent to.
 */
public class FxGiftRenderBean {
    /** The render's kind as its caller gives it: 0 for a gift this user sent; the room socket's gifts to this user give 1. */
    public final int type;
    public final int giftId;
    public final String reqNo;
    public final String roomId;

    public FxGiftRenderBean(int giftId, String reqNo, String roomId) {
        this(0, giftId, reqNo, roomId);
    }

    public FxGiftRenderBean(int type, int giftId, String reqNo, String roomId) {
        this.type = type;
        this.giftId = giftId;
        this.reqNo = reqNo;
        this.roomId = roomId;
    }
}
