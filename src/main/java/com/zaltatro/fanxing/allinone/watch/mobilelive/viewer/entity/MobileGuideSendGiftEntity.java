/*
 * Client-built entity for a send-gift prompt, with no socket payload. The two constructors fill
 * separate sets of fields. The fields a constructor does not set keep their initial "" or 0, so a
 * reader can tell which kind was built by checking which fields are filled.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileGuideSendGiftEntity extends MobileSocketEntity {
    public String level = "";
    public String starNickName = "";

    public MobileGuideSendGiftEntity(String level, String starNickName) {
        this.level = level;
        this.starNickName = starNickName;
    }

    /** 送礼引导的文案与引导送的礼物 */
    public String message = "";
    public int giftId;
    public int giftNum;

    /**
     * Leaves level and starNickName at "".
     */
    public MobileGuideSendGiftEntity(String message, int giftId, int giftNum) {
        this.message = message;
        this.giftId = giftId;
        this.giftNum = giftNum;
    }
}
