/*
 * PtrFrameLayout keeps one of these and updates it in place before each position callback.
 */
package com.zaltatro.fanxing.allinone.common.widget.ptr.indicator;

/**
 * 下拉的位置：当前与上次的下拉距离，以及触发刷新所需的距离
 */
public class PtrRefreshResult {

    private int currentPosY;
    private int lastPosY;
    private int offsetToRefresh;

    public void update(int currentPosY, int offsetToRefresh) {
        // The old current value becomes the last value before the new one is stored.
        this.lastPosY = this.currentPosY;
        this.currentPosY = currentPosY;
        this.offsetToRefresh = offsetToRefresh;
    }
}
