package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileGuideSendGiftEntity extends MobileSocketEntity {
    public String level = "";
    public String starNickName = "";

    /**
     * The arguments replace the "" defaults, so a null passed here stays null.
     */
    public MobileGuideSendGiftEntity(String level, String starNickName) {
        this.level = level;
        this.starNickName = starNickName;
    }
}
