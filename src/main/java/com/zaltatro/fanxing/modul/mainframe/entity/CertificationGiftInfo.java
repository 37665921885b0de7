package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One gift of the real-name certification reward: its name and picture.
 */
public class CertificationGiftInfo implements BaseResponse {
    private String giftName = "";
    private String giftUrl = "";
    private int giftNum;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
