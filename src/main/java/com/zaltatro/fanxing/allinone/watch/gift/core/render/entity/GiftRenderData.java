/*
 * Carries the GiftDO of one stage animation as a RenderConfig; a game type's setConfig reads it
 * back with getGiftInfo.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render.entity;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.config.RenderConfig;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

/**
 * The gift that one stage animation plays.
 */
public class GiftRenderData extends RenderConfig {

    private final GiftDO giftInfo;

    public GiftRenderData(GiftDO giftInfo) {
        this.giftInfo = giftInfo;
    }

    public GiftDO getGiftInfo() {
        return giftInfo;
    }
}
