/*
 * Guide data for the gift. Only needShow equal to 1 shows the guide; 0 or 2 means hide.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 粉丝团“爱你”礼物引导
 */
public class LoveYouGiftGuideEntity implements BaseEntity {
    /** 1 为要显示引导 */
    public int needShow;
    public int giftId;
    public String template = "";
    public String[] images;

    public boolean isNeedShow() {
        return needShow == 1;
    }
}
