/*
 * An event posted after the send request is out, holding the gift that was sent.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.event;

import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

/**
 * 礼物真正发出（请求已发送）：sendInfo 为送出的礼物，其 sendScene 为送礼的场景
 */
public class RealSendGiftEvent {

    public GiftDO sendInfo;
}
