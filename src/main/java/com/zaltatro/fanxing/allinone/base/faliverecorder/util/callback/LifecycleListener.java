/*
 * Pair of callbacks with no arguments, named for creation and destruction.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

public interface LifecycleListener {
    void onCreate();

    void onDestroy();
}
