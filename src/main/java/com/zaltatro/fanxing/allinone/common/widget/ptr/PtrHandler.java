package com.zaltatro.fanxing.allinone.common.widget.ptr;

import android.view.View;

/**
 * 下拉刷新的业务处理：内容是否到顶可下拉，以及开始刷新
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);

    /** 刷新的回调，只覆盖关心的 */
    default void onRefresh() {
    }

    /** The layout is back at its start (a refresh ended or was dropped). */
    default void onReset() {
    }
}
