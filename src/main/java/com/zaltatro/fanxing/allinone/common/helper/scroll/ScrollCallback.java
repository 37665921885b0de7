package com.zaltatro.fanxing.allinone.common.helper.scroll;

/**
 * 页面随软键盘弹起收起的回调。state：0 键盘收起，1 键盘弹出
 */
public class ScrollCallback {

    /** 键盘状态变化 */
    public void onStateChanged(int currentState, int oldState) {
    }

    /** 键盘高度变化：当前状态与这次变化的高度（弹出为正，收起为负） */
    public void onScrollChanged(int scrollState, int deltaY) {
    }
}
