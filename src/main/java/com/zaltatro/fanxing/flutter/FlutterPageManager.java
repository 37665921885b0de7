/*
 * Holds one Flutter page's view, host activity, engine, lifecycle observer and event bridge, and
 * tears them all down in release. Each field is checked and nulled after cleanup, so a second
 * release call does nothing.
 */
package com.zaltatro.fanxing.flutter;

import android.arch.lifecycle.LifecycleObserver;
import android.support.v4.app.FragmentActivity;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * flutter
 * 单个flutter页面管理器
 */
public class FlutterPageManager {

    //页面 rootView 的引用
    private FlutterView view;
    //页面所在宿主的引用
    private FragmentActivity activity;
    //主引擎的引用
    private FlutterEngine engine;
    //页面生命周期监听
    private LifecycleObserver lifecycleObserver;
    //事件桥接
    PageLifecycleHandler presenter;

    public void release() {
        // The bridge is handled first because detach takes the activity as its argument, and the
        // next block clears that field.
        if (presenter != null) {
            //解除绑定
            presenter.detach(activity);
            //释放资源
            presenter.release();
            presenter = null;
        }
        if (activity != null) {
            //移除页面生命周期监听
            activity.getLifecycle().removeObserver(lifecycleObserver);
            activity = null;
        }
        if (view != null) {
            view.detachFromFlutterEngine();
            view = null;
        }
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }
}
