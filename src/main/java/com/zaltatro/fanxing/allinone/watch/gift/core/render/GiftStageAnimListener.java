package com.zaltatro.fanxing.allinone.watch.gift.core.render;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.entity.GiftRenderData;

/**
 * Told by the libGDX gift stage how one gift animation goes: its resources failed or loaded, and
 * when it has finished playing.
 */
public interface GiftStageAnimListener extends GiftStageListener {

    /** data may be null when the stage was asked to play no gift. */
    void onLoadResFail(GiftRenderData data);

    void onLoadResSuccess(GiftRenderData data);

    void onFinishRender(GiftRenderData data);
}
