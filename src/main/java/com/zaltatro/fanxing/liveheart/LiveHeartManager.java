package com.zaltatro.fanxing.liveheart;

/**
 * The live heartbeat under the name the recorder uses; every call goes to the one
 * LiveHeartReporter.
 */
public class LiveHeartManager {
    public static LiveHeartReporter getInstance() {
        return LiveHeartReporter.getInstance();
    }
}
