/*
 * Runs the avatar helper's setup at most once per process through one shared instance; later or
 * concurrent calls return early.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.support;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.DetectConfig;
import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper;

/**
 * Starts the SenseTime face detection once for the process.
 */
public class SenseInitializer {

    private static final SenseInitializer INSTANCE = new SenseInitializer();

    /**
     * Volatile so isInitialized can read it without taking the lock.
     */
    private volatile boolean initialized;

    public static SenseInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void initialize(DetectConfig config) {
        if (initialized) {
            return;
        }
        initialized = true;
        AvatarHelper.getInstance().initialize(null);
    }
}
