package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * The gender detection callback under the name the PK delegates use.
 */
public interface GenderDetectionCallback extends GenderDetectCallback {
}
