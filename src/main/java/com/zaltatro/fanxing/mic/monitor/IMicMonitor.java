package com.zaltatro.fanxing.mic.monitor;

import com.zaltatro.fanxing.mic.LiveMicCallback;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.SdkInitParam;

/**
 * Watches a connect-mic session for the quality reports: it hears the session's events as its
 * callback does, and is told of its init, the streams that are played, and its end.
 */
public interface IMicMonitor extends LiveMicCallback {
    void micInit(SdkInitParam param);

    void startPlayStream(MicStreamInfo info);

    void stopPlayStream(MicStreamInfo info);

    void release();
}
