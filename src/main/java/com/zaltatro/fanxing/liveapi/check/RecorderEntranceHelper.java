package com.zaltatro.fanxing.liveapi.check;

import android.app.Activity;
import android.content.Context;

public interface RecorderEntranceHelper {
    boolean isSupported();

    boolean isEnabled();

    boolean isBlocked();

    void enterRecorder(Activity activity);

    /**
     * The callback has no denial method, so a refusal cannot be reported through it.
     */
    interface RecorderCallback {
        void onGranted();
    }

    void showGuide(Context ctx, RecorderCallback callback);

    void requestRecordPermission(Context ctx, RecorderCallback callback);

    boolean isRecorderReady();

    default boolean isReady() {
        return isRecorderReady();
    }
}
