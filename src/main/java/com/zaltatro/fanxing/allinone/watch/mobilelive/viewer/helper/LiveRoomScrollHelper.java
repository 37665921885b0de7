/*
 * Keeps one shared list of listeners for the up/down slide that switches rooms. Touch events
 * passed to dispatchTouch go only to the listeners that are TouchListener subclasses; plain
 * ScrollListener entries are skipped. The list is copy-on-write, so adding or removing a listener
 * while a dispatch is running does not break that dispatch's loop. The active flag is read through
 * isActive and isScrolling.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.view.MotionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 直播间上下滑切房：登记关心滑动的监听。
 */
public class LiveRoomScrollHelper {

    private static final LiveRoomScrollHelper INSTANCE = new LiveRoomScrollHelper();

    /**
     * Each add or remove copies the backing array, and dispatchTouch walks the snapshot taken when
     * its loop starts. A listener that removes itself inside onTouch therefore causes no
     * ConcurrentModificationException, and the removal takes effect from the next dispatch.
     */
    private final CopyOnWriteArrayList<ScrollListener> listeners = new CopyOnWriteArrayList<>();
    /** 正在上下滑切房 */
    private volatile boolean active;

    private LiveRoomScrollHelper() {
    }

    public static LiveRoomScrollHelper getInstance() {
        return INSTANCE;
    }

    public void addScrollListener(ScrollListener listener) {
        if (listener != null) {
            // A listener that is already present (by equals) is not added again, so registering
            // twice still delivers each event once.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        if (listener != null) {
            // Removing a listener that was never added changes nothing.
            listeners.remove(listener);
        }
    }

    /**
     * Alias of addScrollListener, with the same duplicate and null handling.
     */
    public void addListener(ScrollListener listener) {
        addScrollListener(listener);
    }

    public void removeListener(ScrollListener listener) {
        removeScrollListener(listener);
    }

    /** 直播间页面收到的触摸事件，交给登记的触摸监听 */
    public void dispatchTouch(MotionEvent event) {
        for (ScrollListener listener : listeners) {
            // Only TouchListener instances receive raw touch events.
            if (listener instanceof TouchListener) {
                ((TouchListener) listener).onTouch(event);
            }
        }
    }

    /** 是否正在上下滑切房 */
    public boolean isActive() {
        // The field is volatile, so a read on any thread sees the latest write.
        return active;
    }

    public boolean isScrolling() {
        return isActive();
    }

    /** 滑动的回调，只覆盖关心的 */
    public abstract static class ScrollListener {
        /** 开始滑动；direction 是滑动方向 */
        public void onScrollBegin(int direction) {
        }

        /** 滑动没有切换房间；isStillScrolling 是否还在滚动中 */
        public void onCancelSwitchRoom(boolean isStillScrolling) {
        }

        /** 滑动后页面自动滚回或滚到位结束 */
        public void onViewAutoScrollEnd() {
        }

        /** 滑动中：方向、偏移、速度和两个附加值（extend2 为这次移动的距离） */
        public void onScroll(int direction, float offset, float velocityX, int extend1, int extend2) {
        }

        /** 页面自动滚动到 currentY */
        public void onViewAutoScroll(float currentY) {
        }

        /** 滑动可能切换房间：flip 是否会切换，next 是否是下一个 */
        public void onMaybeSwitchRoom(boolean flip, boolean next) {
        }

        /** 滑动结束在 currentPage */
        public void onScrollEnd(int currentPage, float offset, float velocityX) {
        }
    }

    /** 也要直播间页面上的触摸的监听 */
    public abstract static class TouchListener extends ScrollListener {
        /**
         * Does nothing by default. A subclass overrides it to receive each event passed to
         * dispatchTouch.
         */
        public void onTouch(MotionEvent event) {
        }
    }
}
