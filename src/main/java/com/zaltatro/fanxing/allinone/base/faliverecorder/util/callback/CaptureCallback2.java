package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Gets the picture that the camera render captured; {@link #onResult} comes from
 * {@link ResultCallback}.
 */
public interface CaptureCallback2 extends ResultCallback {
}
