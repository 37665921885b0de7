/*
 * Gives a view an entry point for setting a show/hide callback.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view;

/**
 * 该接口提供一个向view设置展示/隐藏回调的入口
 */
public interface ISupportDisplayCallback {

    void setDisplayCallback(IDisplayCallback callback);
}
