/*
 * Adapts a VoiceRecorder to the message center's VoiceRecorderHelper interface, forwarding start,
 * stop, level reads and destroy. The recorder is created with the adapter and set to null by
 * destroy. After that every method falls back to a no-op result: start returns false, getCurDB
 * returns 0 and stop never calls back.
 */
package com.zaltatro.fanxing.msgcenter.adapter;

import com.zaltatro.common.player.fxplayer.pusher.VoiceRecorder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceRecorderHelper;

public class VoiceRecorderAdapter implements VoiceRecorderHelper {
    private VoiceRecorder mVoiceRecorder = new VoiceRecorder();

    @Override
    public boolean start() {
        if (mVoiceRecorder != null) {
            return mVoiceRecorder.start();
        }
        return false;
    }

    @Override
    public void stop(final Callback callback) {
        if (mVoiceRecorder != null) {
            // The recorded audio arrives as AAC bytes through the recorder's stop callback and
            // reaches the caller only when a callback was given.
            mVoiceRecorder.stop(new VoiceRecorder.VoiceRecorderCallback() {
                @Override
                public void onAACData(byte[] data) {
                    if (callback != null) {
                        callback.onAacData(data);
                    }
                }
            });
        }
    }

    @Override
    public int getCurDB() {
        if (mVoiceRecorder != null) {
            return mVoiceRecorder.getCurDB();
        }
        return 0;
    }

    @Override
    public void destroy() {
        if (mVoiceRecorder != null) {
            mVoiceRecorder.destroy();
            // Nulling the field turns later calls into no-ops and keeps the recorder from being
            // destroyed twice.
            mVoiceRecorder = null;
        }
    }
}
