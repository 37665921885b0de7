/*
 * Wraps another PlayRule and forwards the failed-item, sampling and release calls to it. pickNext
 * instead returns the remembered current item while the Mp4PlayHelper reports it is bound to a
 * texture and has rendered. setCurrentItem stores the item here and also passes it down, so both
 * rules agree. A null base rule makes pickNext return null and sampleList return its input
 * unchanged.
 */
package com.zaltatro.fanxing.modul.playlist.rule;

import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.Mp4PlayHelper;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.util.List;

/**
 * 组合规则：挑选交给基础规则，但短视频已在渲染时锁定当前项，不切换。
 */
public class CompositePlayRule implements PlayRule {
    private final PlayRule baseRule;
    private Mp4PlayHelper helper;
    private SelectedItem currentItem;

    /**
     * @param controller 基础规则所服务的控制器（由基础规则持有）
     */
    public CompositePlayRule(ListVideoPlayController controller, PlayRule baseRule, Mp4PlayHelper helper) {
        this.baseRule = baseRule;
        this.helper = helper;
    }

    public PlayRule getBaseRule() {
        return baseRule;
    }

    /**
     * 短视频已绑定并出了首帧
     */
    public boolean isLocked() {
        return helper != null && helper.isBoundToTexture() && helper.isRendered();
    }

    @Override
    public void addItem(SelectedItem item) {
        if (baseRule != null) {
            baseRule.addItem(item);
        }
    }

    @Override
    public void clearItems() {
        if (baseRule != null) {
            baseRule.clearItems();
        }
    }

    @Override
    public SelectedItem pickNext() {
        // Both conditions are needed: a lock with no current item falls through to the base rule's
        // pick.
        if (isLocked() && currentItem != null) {
            return currentItem;
        }
        return baseRule != null ? baseRule.pickNext() : null;
    }

    @Override
    public void release() {
        // Clearing the helper makes isLocked false from now on, so later pickNext calls go to the
        // base rule.
        helper = null;
        currentItem = null;
        if (baseRule != null) {
            baseRule.release();
        }
    }

    @Override
    public List<SelectedItem> sampleList(List<SelectedItem> list) {
        return baseRule != null ? baseRule.sampleList(list) : list;
    }

    @Override
    public void setCurrentItem(SelectedItem item) {
        currentItem = item;
        if (baseRule != null) {
            baseRule.setCurrentItem(item);
        }
    }
}
