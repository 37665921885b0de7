package com.zaltatro.apm.crash.record;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

import java.io.IOException;

/**
 * Saves extra data of the crash being handled (the user's recent behaviour, as JSON) beside the
 * crash record.
 */
public class CrashExtraRecorder {
    private static final CrashExtraRecorder INSTANCE = new CrashExtraRecorder();

    public static CrashExtraRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveBehavior(String behaviorJson) {
        if (behaviorJson == null) {
            return;
        }
        try {
            CrashRecorder.write(AppContextHolder.getContext(), "behavior.json", behaviorJson);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
