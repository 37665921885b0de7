package com.zaltatro.shortvideo.common.utils;

/**
 * Restoring a recording session that was left when the app stopped.
 */
public class CrashSessionUtils {

    /**
     * Told whether the left session was restored.
     */
    public interface CrashCallback {
        void onResult(boolean restored);
    }
}
