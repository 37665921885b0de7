package com.zaltatro.fanxing.allinone.base.faliverecorder.module.stats;

/**
 * Records which way the face detector of the last render was started: 0 the SDK detector, 1 the
 * SenseTime fallback after the SDK detector failed, 2 SenseTime because the SDK one is off.
 */
public class DetectorStats {
    private static final DetectorStats INSTANCE = new DetectorStats();

    private volatile int detectorType = -1;

    public static DetectorStats getInstance() {
        return INSTANCE;
    }

    public void setDetectorType(int type) {
        detectorType = type;
    }
}
