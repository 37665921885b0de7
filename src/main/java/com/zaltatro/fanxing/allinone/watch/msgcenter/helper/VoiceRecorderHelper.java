package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * A VoiceRecorder whose implementation takes the recorded data as AAC callbacks; a stop with a
 * StopCallback hands the data on to it.
 */
public interface VoiceRecorderHelper extends VoiceRecorder {

    void stop(Callback callback);

    @Override
    default void stop(final StopCallback callback) {
        stop(new Callback() {
            @Override
            public void onAacData(byte[] data) {
                if (callback != null) {
                    callback.onRecordFinished(data);
                }
            }
        });
    }

    interface Callback {
        void onAacData(byte[] data);
    }
}
