/*
 * Picks the next item by asking the controller for random picks and skipping any item recorded as
 * failed since the last clearItems. sampleList drops the same failed items from a list, then lets
 * the Mp4PlayHelper, if one was given, choose from the rest. Failed items are checked with
 * equals-based contains, so each check is linear in their count. After release the controller is
 * null, so canPlay is false and pickNext returns null.
 */
package com.zaltatro.fanxing.modul.playlist.rule;

import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.Mp4PlayHelper;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认播放规则：由控制器随机挑选，跳过本轮播放失败的项；列表播放模式下由 Mp4PlayHelper 先抽样。
 */
public class BasePlayRule implements PlayRule {
    protected ListVideoPlayController controller;
    protected SelectedItem currentItem;
    private Mp4PlayHelper helper;
    /**
     * A list, not a hash set: SelectedItem hashes its view, which may still be missing.
     */
    private final List<SelectedItem> failedItems = new ArrayList<>();

    public BasePlayRule(ListVideoPlayController controller) {
        this(controller, null);
    }

    public BasePlayRule(ListVideoPlayController controller, Mp4PlayHelper helper) {
        this.controller = controller;
        this.helper = helper;
    }

    @Override
    public void addItem(SelectedItem item) {
        // Duplicates are ignored, so marking an item failed twice keeps one entry.
        if (item != null && !failedItems.contains(item)) {
            failedItems.add(item);
        }
    }

    @Override
    public void clearItems() {
        failedItems.clear();
    }

    /**
     * Each random pick of the controller's list is taken off that list (list type 1), so skipping
     * failed picks ends; the loop is bounded anyway for lists that keep their picks.
     */
    @Override
    public SelectedItem pickNext() {
        if (!canPlay()) {
            return null;
        }
        // The cap is one more than the visible count: with 3 visible items, at most 4 picks are
        // tried before giving up with null, even if every pick was a failed one.
        int tries = controller.getVisibleItems().size() + 1;
        for (int i = 0; i < tries; i++) {
            SelectedItem item = controller.pickRandomItem();
            // A null pick means the controller had nothing to give, and it is passed straight
            // through.
            if (item == null || !failedItems.contains(item)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void release() {
        controller = null;
        helper = null;
        currentItem = null;
        failedItems.clear();
    }

    @Override
    public List<SelectedItem> sampleList(List<SelectedItem> list) {
        if (list == null) {
            return null;
        }
        List<SelectedItem> result = new ArrayList<>(list.size());
        for (SelectedItem item : list) {
            if (!failedItems.contains(item)) {
                result.add(item);
            }
        }
        return helper != null ? helper.pickRandomItem(result) : result;
    }

    @Override
    public void setCurrentItem(SelectedItem item) {
        currentItem = item;
    }

    protected boolean canPlay() {
        return controller != null && controller.getVisibleItems() != null && !controller.getVisibleItems().isEmpty();
    }
}
