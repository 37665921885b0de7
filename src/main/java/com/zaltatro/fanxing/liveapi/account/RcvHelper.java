/*
 * Starts and stops recording for a room given by id, each reporting completion or an error
 * message.
 */
package com.zaltatro.fanxing.liveapi.account;

public interface RcvHelper {
    void startRecording(String roomId, RecordingCallback callback);

    void stopRecording(String roomId, RecordingCallback callback);

    interface RecordingCallback {
        void onComplete();

        void onError(String msg);
    }

}
