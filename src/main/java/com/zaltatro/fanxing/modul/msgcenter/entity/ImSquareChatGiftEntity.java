package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 搭讪礼物信息：buttonType 1 先送礼（打开礼物面板），2 可直接私聊；freeGiftNum 免费礼物数，
 * giftType 礼物类型（1 为免费礼物）
 */
public class ImSquareChatGiftEntity implements BaseResponse {

    public int buttonType;
    public int freeGiftNum = -1;
    public int giftType;
    public long giftId;
    public String giftName;
}
