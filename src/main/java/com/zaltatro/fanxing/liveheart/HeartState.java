/*
 * Mutable live and mic status, stream info and session id that LiveHeartReporter reports. The
 * constructor leaves both statuses at 0; reset sets them to 2.
 */
package com.zaltatro.fanxing.liveheart;

public class HeartState {
    public int liveStatus;
    public int micStatus;
    public StreamInfo mainStream;
    public MicStreamInfo micStream;
    public String sessionId;

    public HeartState() {
        mainStream = new StreamInfo();
        micStream = new MicStreamInfo();
    }

    public void reset() {
        sessionId = null;
        liveStatus = 2;
        micStatus = 2;
        mainStream.reset();
        micStream.reset();
    }

}
