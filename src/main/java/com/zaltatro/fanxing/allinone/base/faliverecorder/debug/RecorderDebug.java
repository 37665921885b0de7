package com.zaltatro.fanxing.allinone.base.faliverecorder.debug;

import com.zaltatro.fanxing.allinone.base.faliverecorder.config.DebugConfigHolder;

/**
 * The recorder's debug switch under the names that the GL and avatar code use.
 */
public class RecorderDebug {

    public static final RecorderDebug instance = new RecorderDebug();
    public static final RecorderDebug sInstance = instance;
    public static final RecorderDebug config = instance;

    private RecorderDebug() {
    }

    public boolean isDebug() {
        return DebugConfigHolder.INSTANCE.isDebug();
    }

    /**
     * 1 while debugging, else 0; stamped on results for the debug overlay.
     */
    public int getDebugFlag() {
        return isDebug() ? 1 : 0;
    }
}
