/*
 * freeGiftNum starts at -1, so a response that lacks it can be told apart from a real count of 0.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 送出搭讪礼物并发出私信后的结果：剩余免费礼物数与所送礼物的类型
 */
public class SendIntimacyGiftAndMsgEntity implements BaseResponse {

    public int freeGiftNum = -1;
    public int giftType;
}
