/*
 * Base for page-bound helpers that hold either an Activity or a DynamicsFragment and answer
 * getActivity and isAlive from whichever one was given. Both release and the page's own teardown
 * reach onDestroy, after which the helper stays inert.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;

import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;

/**
 * 动态页里跟随页面生命周期的功能对象：持有所在的 Activity 或动态列表 Fragment，
 * 页面把 onStart/onResume/onPause/onStop/onDestroy 转给它。
 */
public abstract class DynamicLifecycleListener {

    private Activity activity;
    private DynamicsFragment fragment;
    /**
     * Once onDestroy sets this it is never cleared, so a destroyed listener keeps reporting no
     * Activity.
     */
    private boolean destroyed;

    public DynamicLifecycleListener(Activity activity) {
        this.activity = activity;
    }

    public DynamicLifecycleListener(DynamicsFragment fragment) {
        this.fragment = fragment;
    }

    /** 所在页面的 Activity；Fragment 未挂上或已销毁时为 null */
    public Activity getActivity() {
        if (destroyed) {
            return null;
        }
        // The fragment is asked on each call, so the result is null while the fragment is
        // detached.
        return fragment != null ? fragment.getActivity() : activity;
    }

    /** 页面还在：未销毁，Activity 未结束 */
    public boolean isAlive() {
        Activity host = getActivity();
        return host != null && !host.isFinishing() && !host.isDestroyed();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** The owner is done with it: as when the page is destroyed. */
    public void release() {
        onDestroy();
    }

    public void onDestroy() {
        destroyed = true;
        activity = null;
        fragment = null;
    }
}
