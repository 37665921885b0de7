package com.zaltatro.fanxing.modul.mobilelive.mobilegame.capture.callback;

/**
 * Told whether the user accepted the screen-capture request.
 */
public interface CaptureCallback {
    void onResult(boolean accepted);
}
