package com.zaltatro.fanxing.allinone.watch.gift.core.view;

/**
 * 展示/隐藏的回调
 */
public interface IDisplayCallback {

    /**
     * 展示时执行
     */
    void onShow();

    /**
     * 隐藏时执行
     */
    void onHide();
}
