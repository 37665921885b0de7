package com.zaltatro.fanxing.allinone.base.faliverecorder.config.sense;

/**
 * Which face detector the renders start: the beauty SDK's own detector first (falling back to the
 * SenseTime one when it fails), unless the system property {@value #SDK_DETECTOR_PROPERTY} is
 * "false".
 */
public class SenseConfig {
    public static final String SDK_DETECTOR_PROPERTY = "fanxing.recorder.sdkDetector";

    public static boolean isSdkDetectorEnabled() {
        return Boolean.parseBoolean(System.getProperty(SDK_DETECTOR_PROPERTY, "true"));
    }
}
