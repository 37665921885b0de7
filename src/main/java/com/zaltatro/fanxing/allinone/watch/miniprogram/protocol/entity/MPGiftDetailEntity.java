/*
 * A gift's details as public fields: id, price, category and type default to 0, and the name, the
 * two image strings and giftUrl default to empty.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 小程序送礼的礼物详情
 */
public class MPGiftDetailEntity implements BaseResponse {
    /** 礼物 ID */
    public long id;

    public String name = "";

    /** 单价（星币） */
    public long price;

    /** 礼物分类 */
    public int category;

    /** 礼物类型 */
    public int type;

    public String image = "";

    public String mobileImage = "";

    public String giftUrl = "";
}
