package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * The PK camera's gender detection callback: a {@link GenderDetectCallback} under the name that the
 * PK camera takes, so the render that detects genders tells it what it found.
 */
public interface GenderDetectionCallback extends GenderDetectCallback {
}
