/*
 * An event posted when a gift starts to play. The gift itself is one level down, inside the
 * payload.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.event;

import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

/**
 * 一个礼物开始播放：type 为播放的方式，payload 带着送出的礼物
 */
public class GiftPlayEvent {

    public int type;
    public Payload payload;

    public int getType() {
        return type;
    }

    public Payload getPayload() {
        return payload;
    }

    /**
     * This wrapper holds only the gift. Both payload and gift may be null if the poster left them
     * unset.
     */
    public static class Payload {
        public GiftDO gift;

        public GiftDO getGift() {
            return gift;
        }
    }
}
