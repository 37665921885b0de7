/*
 * Holds a short summary of one collection for list display: content type, artist ID, name and
 * avatar, image URL and product ID. Its strings have no defaults and may be null.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class DigitalCollectionSimpleEntity implements BaseResponse {
    /**
     * 内容类型：2-图片，3-音频，4-视频
     */
    public int contentType;
    /**
     * 艺人ID
     */
    public long starKugouId;
    /**
     * 艺人名字
     */
    public String starNickName;
    /**
     * 艺人头像
     */
    public String starLogo;
    /**
     * 图片地址
     */
    public String imgUrl;
    /**
     * 产品ID
     */
    public int productId;
}
