/*
 * Receives the same status and position calls as PtrUiHandler; PtrFrameLayout calls these after
 * its UI handlers, in the order the listeners were added.
 */
package com.zaltatro.fanxing.allinone.common.widget.ptr;

import com.zaltatro.fanxing.allinone.common.widget.ptr.indicator.PtrRefreshResult;

/**
 * 下拉刷新状态变化的监听
 */
public interface PtrStateListener {

    void onReset(PtrFrameLayout frame);

    void onRefreshPrepare(PtrFrameLayout frame);

    void onRefreshBegin(PtrFrameLayout frame);

    void onRefreshComplete(PtrFrameLayout frame);

    void onPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrRefreshResult result);
}
