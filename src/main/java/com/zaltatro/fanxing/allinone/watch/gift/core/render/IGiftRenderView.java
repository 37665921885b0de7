/*
 * Contract of a view that plays, updates and stops one animation item of type T, and reports
 * playback through the listener given to playAnimation.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.a.AnimationItem;

/**
 * 播放礼物动画的视图，由RenderQueue绑定，播放状态通过RenderListener回调
 * T 为视图能播放的item（如自研动画的 GiftAnimationItem）。
 */
public interface IGiftRenderView<T extends AnimationItem> {

    void playAnimation(T item, RenderListener listener);

    void updateAnimation(T item);

    void stopAnimation(T item);
}
