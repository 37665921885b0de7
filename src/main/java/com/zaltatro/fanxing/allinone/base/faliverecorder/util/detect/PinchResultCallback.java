package com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect;

/**
 * The pinch result callback as the detection side names it.
 */
public interface PinchResultCallback extends com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PinchResultCallback {
}
