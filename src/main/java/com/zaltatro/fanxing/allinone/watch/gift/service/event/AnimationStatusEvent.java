/*
 * An event about a gift animation's playback status, with the animation that is playing.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.event;

import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

/**
 * 礼物动画的播放状态（1 开始，3、4 播放中的进度，5、6、7 结束或中断），animationEntity 为在播的动画
 */
public class AnimationStatusEvent {

    public int status;
    public AnimationEntity animationEntity;

    public int getStatus() {
        return status;
    }

    public AnimationEntity getAnimationEntity() {
        return animationEntity;
    }

    /**
     * This wraps the GiftDO being animated. It may be null until a caller sets it.
     */
    public static class AnimationEntity {
        public GiftDO giftDO;

        public GiftDO getGiftDO() {
            return giftDO;
        }
    }
}
