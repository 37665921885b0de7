package com.zaltatro.fanxing.allinone.provider.famp.mic;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicAdapter;
import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicAdapterCallback;
import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicChannelConfig;

/**
 * Stand-in for the voice channel engine of the mini programs: the real-time audio SDK is not part
 * of this build. It keeps the channel that it was asked to join and the mic state, and tells its
 * callback as the engine would: started on a join with an access key, an error without one,
 * stopped on release.
 */
public class FampMicAdapter implements MicAdapter {

    /** The error of a join that has no channel or access key. */
    public static final int ERROR_NO_ACCESS = 2;

    private final Activity activity;
    private MicAdapterCallback callback;
    private MicChannelConfig channel;
    private boolean muted;

    public FampMicAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setCallback(MicAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void joinChannel(MicChannelConfig config, boolean muted) {
        this.muted = muted;
        if (config == null || config.accessKey == null || config.accessKey.isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_NO_ACCESS);
            }
            return;
        }
        channel = config;
        if (callback != null) {
            callback.onMicStart();
        }
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void release() {
        if (channel != null) {
            channel = null;
            if (callback != null) {
                callback.onMicStop();
            }
        }
        callback = null;
    }
}
