package com.zaltatro.fanxing.flutter;

/**
 * Host-driven callbacks; FlutterDialog attaches in onShow and onResume and releases in onDestroy.
 */
public interface LifecycleCallbacks {
    /** The page was created; the engine attaches later, in onShow. */
    default void onCreate() {
    }

    void onShow();
    void onHide();
    void onResume();
    void onPause();
    void onDestroy();
}
