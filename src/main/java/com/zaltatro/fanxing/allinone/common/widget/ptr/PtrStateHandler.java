package com.zaltatro.fanxing.allinone.common.widget.ptr;

import com.zaltatro.fanxing.allinone.common.widget.ptr.indicator.PtrRefreshResult;

/**
 * 各回调都为空的 {@link PtrStateListener}，按需覆写
 */
public abstract class PtrStateHandler implements PtrStateListener {

    @Override
    public void onReset(PtrFrameLayout frame) {
    }

    @Override
    public void onRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrRefreshResult result) {
    }
}
