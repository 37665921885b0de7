/*
 * Data for a ceremony gift display that implements AllSetGift, the same interface as
 * AllSetGiftAnimEntity. It holds the sender, receiver, gift, images, coin value, room, add time
 * and a display length in seconds.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.AllSetGift;

public class AllSetCeremonyGiftEntity implements BaseEntity, AllSetGift {
    public String senderName;
    public String receiverName;
    public String giftName;
    public int giftId;
    public int giftNum;
    public String giftImg;
    public String backgroundPic;
    public long coinValue;
    public int roomId;
    public int showSeconds;
    public long addTime;
    /**
     * Every String field starts empty; the numeric fields start at zero.
     */
    public AllSetCeremonyGiftEntity() {
        this.senderName = "";
        this.receiverName = "";
        this.giftName = "";
        this.giftImg = "";
        this.backgroundPic = "";
    }
}
