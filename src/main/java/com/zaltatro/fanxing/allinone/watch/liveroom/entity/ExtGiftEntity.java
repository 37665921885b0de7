/*
 * Holds one floating gift entry from the gift bar's response and turns it into an ordinary
 * gift-list entry.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 礼物栏里的悬浮入口礼物（如音乐 vip 礼物）：转成一个普通礼物放进礼物列表，top 为插入的位置。
 */
public class ExtGiftEntity implements BaseResponse {

    public int id;
    public String name = "";
    public String pic = "";
    public int top;
    /** 礼物说明、所属分类与分类内的排序 */
    public String desc = "";
    public int classId;
    public int sequence;

    /** 转成礼物列表里的礼物，礼物带着自己的入口信息 */
    public static GiftListInfo.GiftList convertToGift(ExtGiftEntity entity) {
        // pic fills pic, image and mobileImage alike. desc, classId, sequence and top stay
        // reachable only through extGiftEntity.
        GiftListInfo.GiftList gift = new GiftListInfo.GiftList();
        gift.id = entity.id;
        gift.name = entity.name;
        gift.pic = entity.pic;
        gift.image = entity.pic;
        gift.mobileImage = entity.pic;
        gift.extGiftEntity = entity;
        return gift;
    }
}
