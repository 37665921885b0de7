/*
 * Gift animation record that implements AllSetGift like AllSetCeremonyGiftEntity, but keeps
 * addTime and coinValue as int rather than long and adds a luckyToken.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.AllSetGift;

public class AllSetGiftAnimEntity implements BaseEntity, AllSetGift {
    public int addTime;
    public int coinValue;
    public String luckyToken;
    public String senderName;
    public String giftName;
    public String giftPic;
    public String receiverName;
    public int giftId;
    public int giftNum;
    public int roomId;

    /**
     * All five String fields default to empty strings.
     */
    public AllSetGiftAnimEntity() {
        this.luckyToken = "";
        this.senderName = "";
        this.giftName = "";
        this.giftPic = "";
        this.receiverName = "";
    }
}
