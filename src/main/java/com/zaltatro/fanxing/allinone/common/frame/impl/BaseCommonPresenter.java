package com.zaltatro.fanxing.allinone.common.frame.impl;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;

import java.lang.ref.WeakReference;

/**
 * 页面 presenter 的基类：弱引用持有页面（view），页面销毁回收后 getView 为null
 */
public class BaseCommonPresenter<V> implements BasePresenter {

    private final WeakReference<V> viewRef;

    public BaseCommonPresenter(V view) {
        this.viewRef = new WeakReference<>(view);
    }

    public V getView() {
        return viewRef.get();
    }

    /** 同 getView */
    public V getHost() {
        return getView();
    }

    /** The page let go of this presenter (PresenterManager, before onDestroy). */
    public void onDetach() {
    }

    /** The page ended. */
    public void onDestroy() {
    }
}
