/*
 * Contract for choosing the next item to play. Callers record failed items, clear them between
 * rounds, narrow a list with sampleList, mark the current item and ask pickNext. The default
 * methods at the end only rename these calls, so overriding a core method changes both names.
 */
package com.zaltatro.fanxing.modul.playlist.rule;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.util.List;

/**
 * 列表播放规则：从列表中挑选下一个播放项
 */
public interface PlayRule {

    /**
     * 记下播放失败的项
     */
    void addItem(SelectedItem item);

    /**
     * 清除记下的项（每轮挑选前）
     */
    void clearItems();

    /**
     * @return 下一个播放项，没有可播放的项时为null
     */
    SelectedItem pickNext();

    /**
     * BasePlayRule, for one, returns null from pickNext after this, because its controller is
     * cleared.
     */
    void release();

    /**
     * 从列表中取出参与本轮挑选的项
     */
    List<SelectedItem> sampleList(List<SelectedItem> list);

    /**
     * 当前（刚播完或正在播）的项，挑选时不再选它
     */
    void setCurrentItem(SelectedItem item);

    // The controller's names for the calls above.

    default List<SelectedItem> filter(List<SelectedItem> list) {
        return sampleList(list);
    }

    default List<SelectedItem> apply(List<SelectedItem> list) {
        return sampleList(list);
    }

    default void markFailed(SelectedItem item) {
        addItem(item);
    }

    default void markFinished(SelectedItem item) {
        setCurrentItem(item);
    }

    default SelectedItem next() {
        return pickNext();
    }

    default void reset() {
        clearItems();
    }
}
