/*
 * An AnimationItem that also carries a config object for the render view, and exposes the gift,
 * animation id and tracked render record under view-facing names.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render.item;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.a.AnimationItem;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.giftRender.FxGiftRenderBean;
import com.zaltatro.fanxing.allinone.watch.giftRender.GiftRenderManager;

/**
 * 带动画配置的礼物动画item：渲染视图按配置（如 FAELVConfigModel）播放。
 */
public class GiftAnimationItem extends AnimationItem {

    /**
     * Held as a plain Object and returned as is.
     */
    private final Object configModel;

    public GiftAnimationItem(GiftDO gift, Object configModel) {
        super(gift);
        this.configModel = configModel;
    }

    public GiftDO getGiftDO() {
        return getGift();
    }

    /** 动画资源的id */
    public int getItemId() {
        return getAnimationId();
    }

    public Object getConfigModel() {
        return configModel;
    }

    /** 这份礼物被跟踪的渲染记录（按请求号），没有时为 null */
    public FxGiftRenderBean getReportData() {
        // Looked up in the GiftRenderManager singleton by fxReqNo on every call; the item's gift
        // must be non-null here.
        return GiftRenderManager.getInstance().getRenderBean(getGift().fxReqNo);
    }
}
