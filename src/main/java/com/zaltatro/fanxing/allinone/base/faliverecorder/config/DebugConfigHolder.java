package com.zaltatro.fanxing.allinone.base.faliverecorder.config;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

/**
 * The recorder's debug settings, read through one shared instance under the names the modules
 * use. Debug is on when the system property {@value #DEBUG_PROPERTY} is "true".
 */
public class DebugConfigHolder {

    public static final String DEBUG_PROPERTY = "fanxing.recorder.debug";

    public static final DebugConfigHolder INSTANCE = new DebugConfigHolder();
    public static final DebugConfigHolder config = INSTANCE;
    public static final DebugConfigHolder debugFlags = INSTANCE;
    public static final DebugConfigHolder flags = INSTANCE;

    /** Share of frames, in percent, on which face detection runs. */
    private static final int FACE_RATE_PERCENT = 100;
    /** Seconds without a face after which face effects are hidden. */
    private static final int FACE_TIME_THRESHOLD = 3;

    private DebugConfigHolder() {
    }

    public boolean isDebug() {
        return Boolean.parseBoolean(System.getProperty(DEBUG_PROPERTY, "false"));
    }

    public boolean isDebugEnabled() {
        return isDebug();
    }

    public boolean isDebugEnvironment() {
        return isDebug();
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public int getFaceRatePercent() {
        return FACE_RATE_PERCENT;
    }

    public int getFaceTimeThreshold() {
        return FACE_TIME_THRESHOLD;
    }

    /**
     * Camera frames come as a texture together with a CPU buffer only while debugging.
     */
    public boolean isTextureAndBufferInputEnabled() {
        return isDebug();
    }

    /**
     * A debug session's {timestamp, wall clock, elapsed realtime} baseline; none outside one.
     */
    public long[] getTimeBaseline() {
        return null;
    }

    /**
     * Detection timestamps are in milliseconds, as given.
     */
    public long convertMillis(long millis) {
        return millis;
    }
}
