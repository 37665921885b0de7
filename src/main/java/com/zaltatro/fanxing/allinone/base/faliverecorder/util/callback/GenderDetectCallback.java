package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Handed to the camera render with the model of a gender detection; the render that detects
 * genders tells it what it found.
 */
public interface GenderDetectCallback {
}
