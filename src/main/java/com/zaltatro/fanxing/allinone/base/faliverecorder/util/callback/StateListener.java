package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Reports readiness, coded events with messages, size changes and release of whatever drives it.
 */
public interface StateListener {
    void onReady();

    void onEvent(int code, String message);

    void onSize(int width, int height);

    void onRelease();
}
