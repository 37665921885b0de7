/*
 * Holds at most one item and leaves its lifetime to the bound IGiftRenderView. enqueueItem hands
 * the item to the view with a private listener, mergeItem updates what is playing, and removeItem
 * stops it. The listener clears the held item when the view reports a load failure, render error
 * or finish, and forwards each event through dispatchState. bindView must come first, since each
 * of these calls uses the view.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.a.AnimationItem;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.GiftServiceConfig;

import java.util.Collections;
import java.util.List;

/**
 * 队列中只有一个item，依赖于{@link IGiftRenderView}
 */
public class SingleRenderQueue extends BaseRenderQueue {

    private IGiftRenderView renderView;
    private int layer;

    private RenderListener listener;
    /**
     * Volatile, so a change made on one thread, such as a listener clearing it, is seen by the
     * others.
     */
    private volatile AnimationItem item;

    public SingleRenderQueue(GiftServiceConfig config) {
        super(config);
        listener = new ListenerCallback();
    }

    @Override
    public boolean hasActiveItem() {
        return item != null;
    }

    @Override
    public boolean containsItem(AnimationItem animationItem) {
        if (item == null || animationItem == null) {
            return false;
        }
        if (item == animationItem) {
            return true;
        }
        return item.isSameGift(animationItem) && isSameGroup(item, animationItem);
    }

    @Override
    public boolean mergeItem(AnimationItem animationItem) {
        if (animationItem != null && containsItem(animationItem)) {
            item.mergeFrom(animationItem);
            // Tell the view that the playing item has changed.
            renderView.updateAnimation(item);
            return true;
        }
        return false;
    }

    @Override
    public List<AnimationItem> getItems() {
        return item == null ? Collections.<AnimationItem>emptyList() : Collections.singletonList(item);
    }

    @Override
    public void enqueueItem(AnimationItem animationItem) {
        // The new item becomes current before the view starts it, so containsItem and mergeItem
        // can already match later repeats.
        this.item = animationItem;
        item.layer = layer;
        this.renderView.playAnimation(animationItem, listener);
    }

    @Override
    public void removeItem(AnimationItem animationItem) {
        if (animationItem != null && containsItem(animationItem)) {
            AnimationItem oldItem = this.item;
            // Cleared before the view is told to stop, so hasActiveItem already reads false while
            // stopAnimation runs.
            this.item = null;
            this.renderView.stopAnimation(oldItem);
        }
    }

    @Override
    public void bindView(IGiftRenderView view, int l) {
        this.renderView = view;
        this.layer = l;
    }

    private class ListenerCallback implements RenderListener {

        @Override
        public void onLoadResFail(AnimationItem item) {
            // Identity check: a late callback for an item that enqueueItem has since replaced must
            // not clear the newer one.
            if (SingleRenderQueue.this.item == item) {
                SingleRenderQueue.this.item = null;
            }
            dispatchState(12, item);
        }

        @Override
        public void onLoadResSuccess(AnimationItem item) {
            // Uses the same code 11 that MultiRenderQueue sends on enqueue, but here it waits
            // until the resources have loaded.
            dispatchState(11, item);
        }

        @Override
        public void onErrorRender(AnimationItem item) {
            if (SingleRenderQueue.this.item == item) {
                SingleRenderQueue.this.item = null;
            }
            dispatchState(14, item);
        }

        @Override
        public void onFinishRender(AnimationItem item) {
            if (SingleRenderQueue.this.item == item) {
                SingleRenderQueue.this.item = null;
            }
            dispatchState(13, item);
        }

        /**
         * Repeats and the finishing phase change nothing here.
         */
        @Override
        public void onRepeatRender(AnimationItem item) {

        }

        @Override
        public void onFinishingRender(AnimationItem item) {
        }
    }
}
