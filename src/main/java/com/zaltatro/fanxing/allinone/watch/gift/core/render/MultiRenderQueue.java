/*
 * Holds any number of gift animation items at once and ends each on a main-thread timer, not on a
 * view callback. enqueueItem adds an item and arms its timer. mergeItem folds a repeat gift into
 * the matching item and re-arms its timer, so a steady combo keeps the item alive. When a timer
 * fires, RenderHandler calls finishItem, which drops the item and reports it. Each timer is a
 * Handler message whose what is a key hashed from the gift, so cancelling by key restarts a
 * pending timer instead of adding a second one.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.gift.core.render.a.AnimationItem;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.GiftServiceConfig;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 队列中的item在与连击数相关的延时后结束
 */
public class MultiRenderQueue extends BaseRenderQueue {

    private IGiftRenderView renderView;
    private int layer;
    private Handler handler;
    /**
     * Copy-on-write, so findMatchingItem can iterate while the main-thread timer removes entries;
     * getItems hands out this live list.
     */
    private List<AnimationItem> items;


    public MultiRenderQueue(GiftServiceConfig config) {
        super(config);
        handler = new RenderHandler(Looper.getMainLooper());
        items = new CopyOnWriteArrayList<>();
    }

    @Override
    public boolean hasActiveItem() {
        // Always false, whatever the list holds.
        return false;
    }

    @Override
    public boolean containsItem(AnimationItem item) {
        return findMatchingItem(item) != null;
    }

    @Override
    public boolean mergeItem(AnimationItem animationItem) {
        if (animationItem == null) {
            return false;
        }
        AnimationItem matchItem = findMatchingItem(animationItem);
        if (matchItem != null) {
            matchItem.mergeFrom(animationItem);
            // Restart the timer; the delay follows the merged combo count, which mergeFrom may
            // have raised.
            scheduleItem(matchItem);
            return true;
        }
        return false;
    }

    @Override
    public List<AnimationItem> getItems() {
        return this.items;
    }

    @Override
    public void enqueueItem(AnimationItem item) {
        if (item == null) {
            return;
        }
        items.add(item);
        // The layer comes from bindView and is 0 before any binding.
        item.layer = layer;
        dispatchState(11, item);
        scheduleItem(item);
    }

    @Override
    public void removeItem(AnimationItem animationItem) {
        AnimationItem matchItem = findMatchingItem(animationItem);
        if (matchItem != null) {
            finishItem(matchItem);
        }
    }

    @Override
    public void bindView(IGiftRenderView view, int l) {
        this.renderView = view;
        this.layer = l;
    }

    /**
     * 与之前一个礼物id相同且批次id相同认为同礼物连击
     */
    protected AnimationItem findMatchingItem(AnimationItem item) {
        // Returns the first entry in insertion order that is the same gift and either has no combo
        // id on both sides or passes isSameGroup.
        if (items.isEmpty() || item == null) {
            return null;
        }
        for (AnimationItem entry : items) {
            if (entry.isSameGift(item)) {
                if ((TextUtils.isEmpty(entry.getComboId()) && TextUtils.isEmpty(item.getComboId()))
                        || isSameGroup(entry, item)) {
                    return entry;
                }
            }
        }
        return null;
    }

    private void scheduleItem(AnimationItem obj) {
        // Drop any pending message with this key first, so a rescheduled item has one timer,
        // measured from now.
        cancelItem(obj);
        int itemKey = computeItemKey(obj);
        Message message = Message.obtain();
        message.what = itemKey;
        message.obj = obj;

        long delayMs = getDelayForType(obj.getComboCount());
        handler.sendMessageDelayed(message, delayMs);
    }

    private void finishItem(AnimationItem item) {
        if (item == null) {
            return;
        }
        cancelItem(item);
        items.remove(item);
        dispatchState(13, item);
    }

    private void cancelItem(AnimationItem item) {
        int itemKey = computeItemKey(item);
        handler.removeMessages(itemKey);
    }

    private int computeItemKey(AnimationItem item) {
        if (item == null || item.getGift() == null) {
            return 0;
        }
        GiftDO gift = item.getGift();
        // A 31-multiplier hash over fromId, toId, giftid and comboId: fromId 1, toId 2, giftid 3
        // and no comboId give 1, 33, 1026, then 31806. Items with equal fields share a key, and
        // removeMessages cancels every message with that key.
        int result = (int) (gift.fromId ^ (gift.fromId >>> 32));
        result = 31 * result + (int) (gift.toId ^ (gift.toId >>> 32));
        result = 31 * result + gift.giftid;
        result = 31 * result + (TextUtils.isEmpty(gift.comboId) ? 0 : gift.comboId.hashCode());
        return result;
    }

    /**
     * Combo counts 2 to 5 map to that many seconds; any other count, such as 0, 1 or 6, gets 1000
     * ms.
     */
    private long getDelayForType(int type) {
        long delay = 1000;
        if (type == 5) {
            delay = 5000;
        } else if (type == 4) {
            delay = 4000;
        } else if (type == 3) {
            delay = 3000;
        } else if (type == 2) {
            delay = 2000;
        }
        return delay;
    }

    private class RenderHandler extends Handler {

        public RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, whichever thread scheduled the item.
            AnimationItem item = (AnimationItem) msg.obj;
            finishItem(item);
        }
    }
}
