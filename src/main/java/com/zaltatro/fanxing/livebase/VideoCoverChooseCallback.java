/*
 * Declares the no-argument finish callback passed to LiveAppDelegate.showVideoCoverChooseLogic.
 */
package com.zaltatro.fanxing.livebase;

public interface VideoCoverChooseCallback {
    void onProcessFinish();
}
