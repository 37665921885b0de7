package com.zaltatro.fanxing.allinone.watch.gift.core.render;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.a.AnimationItem;

/**
 * 播放礼物动画的视图，由RenderQueue绑定，播放状态通过RenderListener回调
 */
public interface IGiftRenderView {

    void playAnimation(AnimationItem item, RenderListener listener);

    void updateAnimation(AnimationItem item);

    void stopAnimation(AnimationItem item);
}
