package com.zaltatro.fanxing.flutter;

/**
 * Host-driven callbacks; FlutterDialog attaches in onShow and onResume and releases in onDestroy.
 */
public interface LifecycleCallbacks {
    void onShow();
    void onHide();
    void onResume();
    void onPause();
    void onDestroy();
}
