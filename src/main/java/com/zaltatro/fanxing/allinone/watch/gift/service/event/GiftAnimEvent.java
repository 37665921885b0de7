/*
 * An event about a gift animation changing stage. It carries the stage and the animation that is
 * playing.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.event;

import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

/**
 * 礼物动画的状态变化：state 为动画的阶段（1 开始），animData 为在播的动画
 */
public class GiftAnimEvent {

    public int state;
    public AnimData animData;

    public int getState() {
        return state;
    }

    public AnimData getAnimData() {
        return animData;
    }

    /** 在播的动画：动画类型、礼物 id 与送出的礼物 */
    public static class AnimData {
        /**
         * These are plain public fields with getters. Whatever posts the event fills them, and
         * nothing here checks them.
         */
        public int animType;
        public int giftId;
        /**
         * This holds the full gift send, while giftId repeats only its id.
         */
        public GiftDO giftEntity;

        public int getAnimType() {
            return animType;
        }

        public int getGiftId() {
            return giftId;
        }

        public GiftDO getGiftEntity() {
            return giftEntity;
        }
    }
}
