/*
 * Gson-parsed car upgrade progress that CarUpgradeHelper.requestProgress stores; isUpgradeGift and
 * getGiftProgressValue scan its gifts list by giftId and skip null entries.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 座驾升级的积分进度：当前积分、升到下一级所需积分、下一级座驾的图片，topLevel 为已到最高级；gifts 为升级礼物及其积分
 */
public class CarUpgradeProgressEntity implements BaseResponse {
    public long current;
    public long total;
    public String img = "";
    public boolean topLevel;
    /** 能升级座驾的礼物，各自送一个加的积分 */
    public List<GiftValue> gifts;

    public static class GiftValue implements BaseResponse {
        public int giftId;
        public int value;
    }
}
