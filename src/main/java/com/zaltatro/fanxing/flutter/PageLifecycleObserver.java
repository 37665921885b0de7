/*
 * Forwards the host activity's lifecycle to its FlutterPageManager. Resume, pause and stop are
 * passed to the manager's presenter when one is set, create and start are only logged, and destroy
 * calls the manager's release. Since release nulls the presenter, events that arrive after destroy
 * are logged but not forwarded.
 */
package com.zaltatro.fanxing.flutter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

/**
 * flutter
 * 监听页面生命周期
 */
class PageLifecycleObserver implements LifecycleObserver {

    final FlutterPageManager manager;

    PageLifecycleObserver(FlutterPageManager manager) {
        this.manager = manager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Log.d("hwz", "onCreate: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("hwz", "onStart: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d("hwz", "onResume: ");
        // presenter is nulled by release, and this check skips forwarding once it is gone instead
        // of failing.
        if (manager.presenter != null) {
            manager.presenter.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d("hwz", "onPause: ");
        if (manager.presenter != null) {
            manager.presenter.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("hwz", "onStop: ");
        if (manager.presenter != null) {
            manager.presenter.onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d("hwz", "onDestroy: ");
        manager.release();
    }

}
