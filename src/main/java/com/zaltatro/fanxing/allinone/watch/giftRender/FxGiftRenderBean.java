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

    /** The render's last status (0 playing, 40x failed) and the renderer that gave it (12 the own-format one). */
    public int renderStatus;
    public int renderType;
    /** The render's steps: step n adds its sub-status at the decimal place 10^(6 - n). */
    public int subErrorCode;
    /** The render's requests as "number-status;" in turn. */
    public String requestStatus = "";
    /** The code with which the render fell back to a plainer form; 0 while it has not. */
    public int degradeCode;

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
