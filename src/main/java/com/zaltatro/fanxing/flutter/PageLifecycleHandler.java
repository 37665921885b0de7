package com.zaltatro.fanxing.flutter;

import android.app.Activity;

/**
 * Bridges one Flutter page's events to its host activity. FlutterPageManager.release() calls
 * detach with the host first, then release.
 */
public interface PageLifecycleHandler {

    /** Host lifecycle events, forwarded by PageLifecycleObserver. */
    void onResume();

    void onPause();

    void onStop();

    /** Unbinds from the host activity; the activity is still valid here. */
    void detach(Activity activity);

    /** Frees what the handler holds; it is not used afterwards. */
    void release();
}
