package com.zaltatro.fanxing.allinone.base.faliverecorder.util.capture;

/**
 * The capture callback under the name the star panels use: the same as
 * {@link com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CaptureCallback2}, so
 * that the camera render takes it.
 */
public interface CaptureCallback2 extends com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CaptureCallback2 {
}
