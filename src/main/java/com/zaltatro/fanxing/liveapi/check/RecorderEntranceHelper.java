/*
 * Checks whether the recorder can be used, asks for permission, shows a guide and opens the
 * recorder, with the asynchronous steps answering through RecorderCallback. Most default methods
 * are second names that call exactly one abstract method, so an implementation only has to supply
 * the abstract ones.
 */
package com.zaltatro.fanxing.liveapi.check;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface RecorderEntranceHelper {
    boolean isSupported();

    boolean isEnabled();

    boolean isBlocked();

    void enterRecorder(Activity activity);

    interface RecorderCallback {
        /**
         * An implementer that overrides only onReady is still called when onGranted fires, because
         * this default hands straight on; onReady itself does nothing unless overridden.
         */
        default void onGranted() {
            onReady();
        }

        /**
         * What was asked for is ready; onGranted hands on to it.
         */
        default void onReady() {
        }
    }

    void showGuide(Context ctx, RecorderCallback callback);

    void requestRecordPermission(Context ctx, RecorderCallback callback);

    boolean isRecorderReady();

    default boolean isReady() {
        return isRecorderReady();
    }

    /**
     * The record config has loaded (isBlocked), which prepareStorage loads.
     */
    default boolean isStorageReady() {
        return isBlocked();
    }

    /**
     * Passes the Application as the Context to requestRecordPermission; prepareRecorder does the
     * same with showGuide.
     */
    default void prepareStorage(Application application, RecorderCallback callback) {
        requestRecordPermission(application, callback);
    }

    default void prepareRecorder(Application application, RecorderCallback callback) {
        showGuide(application, callback);
    }

    default boolean isDirectEntryEnabled() {
        return isSupported();
    }

    default void openDirectEntry(Activity activity) {
        enterRecorder(activity);
    }
}
