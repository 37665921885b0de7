/*
 * Lets a subclass override only the PtrFrameLayout callbacks it needs.
 */
package com.zaltatro.fanxing.allinone.common.widget.ptr;

import com.zaltatro.fanxing.allinone.common.widget.ptr.indicator.PtrRefreshResult;

/**
 * 各回调都为空的 {@link PtrUiHandler}，按需覆写
 */
public class SimplePtrUiHandler implements PtrUiHandler {

    /**
     * Also called when reset drops a running refresh.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    /**
     * Runs on every pixel change of the pull, during animations as well, so an override here runs
     * often.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrRefreshResult result) {
    }
}
