package com.zaltatro.fanxing.liveheart;

/**
 * The connect-mic push of the heartbeat: the own mic stream, the stream that mixes it with the
 * other anchors', and the state of each.
 */
public class MicStreamInfo extends StreamInfo {
    public int role;
    public String channelId;
    public int mixMode;
    public String mixStreamName;
    public int mixWidth;
    public int mixHeight;
    public int mixSid;
    public int mixCodec;
    public int mixStatus;

    /**
     * Besides the push, the mix is cleared: mixStatus 0 keeps it out of reports.
     */
    @Override
    public void reset() {
        super.reset();
        role = 0;
        channelId = "";
        mixMode = 0;
        mixStreamName = "";
        mixWidth = 0;
        mixHeight = 0;
        mixSid = 0;
        mixCodec = 0;
        mixStatus = 0;
    }
}
