package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Gets the picture of the next frame that the camera render draws.
 */
public interface CaptureImageCallback extends CaptureCallback2 {
}
