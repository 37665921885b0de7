package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * The PK camera's capture callback: a {@link CaptureCallback2} under the name that the PK camera
 * takes, so the render hands it the captured picture.
 */
public interface CaptureImageCallback extends CaptureCallback2 {
}
