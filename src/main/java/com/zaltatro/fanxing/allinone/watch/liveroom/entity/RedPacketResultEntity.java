/*
 * Carries the gift won from a red packet; the name and image start as empty strings, not null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 抢到的红包结果：红包里的礼物（id、名称与图片）
 */
public class RedPacketResultEntity implements BaseEntity {

    public int giftId;
    public String giftName = "";
    public String giftImg = "";
}
