package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * The voice message recorder that the message center gets from the app (see
 * VoiceRecorderHelper): records after start, and on stop hands over the recorded AAC data.
 */
public interface VoiceRecorder {
    boolean start();

    void stop(StopCallback callback);

    /** The current input level in dB, for the recording animation. */
    int getCurDB();

    void destroy();

    interface StopCallback {
        void onRecordFinished(byte[] datas);
    }
}
