/*
 * Builds a RandomPlayRule over the controller and forwards every PlayRule call to it unchanged.
 * All failed-item, sampling and current-item state therefore lives in that inner rule.
 */
package com.zaltatro.fanxing.modul.playlist.rule;

import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.util.List;

/**
 * 播放规则开关打开时的规则：按随机播放规则（RandomPlayRule）切换播放项
 */
public class SwitchPlayRule implements PlayRule {
    private final RandomPlayRule rule;

    /**
     * The inner rule is final and made once here, so its state lasts as long as this wrapper does.
     */
    public SwitchPlayRule(ListVideoPlayController controller) {
        rule = new RandomPlayRule(controller);
    }

    @Override
    public void addItem(SelectedItem item) {
        rule.addItem(item);
    }

    @Override
    public void clearItems() {
        rule.clearItems();
    }

    @Override
    public SelectedItem pickNext() {
        return rule.pickNext();
    }

    @Override
    public void release() {
        rule.release();
    }

    @Override
    public List<SelectedItem> sampleList(List<SelectedItem> list) {
        return rule.sampleList(list);
    }

    @Override
    public void setCurrentItem(SelectedItem item) {
        rule.setCurrentItem(item);
    }
}
