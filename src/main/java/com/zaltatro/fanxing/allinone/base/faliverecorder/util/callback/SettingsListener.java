package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Receives configuration pushes: an int level, a width and height, a region given as x, y and
 * size, a mode, typed events with a code and message, and a start signal.
 */
public interface SettingsListener {
    void setLevel(int level);

    void setSize(int width, int height);

    void sendEvent(int type, int code, String message);

    void setRegion(int x, int y, int size);

    void onStart();

    void setMode(int mode);
}
