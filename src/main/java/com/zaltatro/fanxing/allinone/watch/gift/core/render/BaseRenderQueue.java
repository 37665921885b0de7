/*
 * Shared base of render queues: keeps the service config for subclasses, sets item layers, decides
 * combo grouping by comboId and logs state changes.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.render;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.a.AnimationItem;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.GiftServiceConfig;

/**
 * 渲染队列的公共部分：配置、layer设置、连击分组判断和状态分发
 */
public abstract class BaseRenderQueue implements RenderQueue {

    private static final String TAG = "RenderQueue";

    protected final GiftServiceConfig config;

    public BaseRenderQueue(GiftServiceConfig config) {
        this.config = config;
    }

    @Override
    public void setItemLayer(AnimationItem item, int layer) {
        // A null item is ignored.
        if (item != null) {
            item.layer = layer;
        }
    }

    /**
     * 同一批次（comboId相同且不为空）的两个item属于同一连击组
     */
    protected boolean isSameGroup(AnimationItem a, AnimationItem b) {
        if (a == null || b == null) {
            return false;
        }
        String comboId = a.getComboId();
        // A null or empty comboId never groups, so two items without one stay apart; e.g. "a1" and
        // "a1" group, while "" and "" do not.
        return !TextUtils.isEmpty(comboId) && comboId.equals(b.getComboId());
    }

    /**
     * 分发item的状态：11 资源加载成功，12 资源加载失败，13 播放结束，14 播放出错
     */
    protected void dispatchState(int state, AnimationItem item) {
        // Only logs; nothing else is told of the state here.
        FaLogger.debug(TAG, getClass().getSimpleName() + " state=" + state + " item=" + item);
    }
}
