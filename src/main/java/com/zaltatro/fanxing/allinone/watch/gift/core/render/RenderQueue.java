/*
 * Common contract for gift animation queues: a queue is bound to a view and a layer, then takes
 * items, folds repeat gifts into matching ones through mergeItem, and removes them.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.a.AnimationItem;

import java.util.List;

public interface RenderQueue {

    void bindView(IGiftRenderView view, int layer);

    /**
     * 设置动画依赖的layer信息
     *
     * @param item   需要设置的动画资源
     */
    void setItemLayer(AnimationItem item, int layer);

    /**
     * 当前队列是否有正在运行的动画
     */
    boolean hasActiveItem();

    /**
     * 是否包含同一id的动画item
     */
    boolean containsItem(AnimationItem item);

    /**
     * 获取当前队列中的动画item
     */
    List<AnimationItem> getItems();

    /**
     * 合并到队列中相同的动画item
     */
    boolean mergeItem(AnimationItem item);

    /**
     * 入队动画item
     */
    void enqueueItem(AnimationItem item);

    /**
     * 移除指定动画item
     */
    void removeItem(AnimationItem item);
}
