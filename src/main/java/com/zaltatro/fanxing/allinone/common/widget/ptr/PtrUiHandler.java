/*
 * Receives PtrFrameLayout's status changes and position moves; the layout calls these before its
 * PtrStateListeners.
 */
package com.zaltatro.fanxing.allinone.common.widget.ptr;

import com.zaltatro.fanxing.allinone.common.widget.ptr.indicator.PtrRefreshResult;

/**
 * 下拉刷新各阶段的界面回调
 */
public interface PtrUiHandler {

    /** 回到初始位置 */
    void onUIReset(PtrFrameLayout frame);

    /** 开始下拉 */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * Status 3: a refresh starts.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * Status 4: refreshComplete was called, and the header now slides back.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * Called for every pixel change, including during animations.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrRefreshResult result);
}
