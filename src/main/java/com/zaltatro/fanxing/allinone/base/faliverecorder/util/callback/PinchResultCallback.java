package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Told whether a pinch model or sticker loaded: 0 when it did, -1 when it did not.
 */
public interface PinchResultCallback {
    void onResult(int ret);
}
