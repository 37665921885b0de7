/*
 * Subclasses override onScrolled, which does nothing by default. A subclass that overrides
 * onStateChanged without calling super never reaches onScrolled.
 */
package com.zaltatro.fanxing.allinone.common.helper.callback;

/**
 * 软键盘状态变化的回调，同 {@link com.zaltatro.fanxing.allinone.common.helper.scroll.ScrollCallback}；
 * 状态变化以 onScrolled(当前状态, 之前状态) 交给使用方
 */
public class ScrollCallback extends com.zaltatro.fanxing.allinone.common.helper.scroll.ScrollCallback {

    @Override
    public void onStateChanged(int currentState, int oldState) {
        onScrolled(currentState, oldState);
    }

    public void onScrolled(int currentState, int oldState) {
    }
}
