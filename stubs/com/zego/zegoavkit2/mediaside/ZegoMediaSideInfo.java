// Stand-in for the Zego AVKit part of the Zego streaming SDK (not served by any registry): keeps what
// it is given and calls back as the SDK would; no picture, no sound, no streaming server.
package com.zego.zegoavkit2.mediaside;

import java.nio.ByteBuffer;

/**
 * Side information travels inside a published stream. The stand-in publishes nothing, so what is
 * sent is kept as the last message and reaches no player.
 */
public class ZegoMediaSideInfo {

    private boolean mStarted;
    private boolean mOnlyAudio;
    private int mMediaInfoType;
    private int mSeiSendType;
    private IZegoMediaSideCallback mCallback;
    private byte[] mLastSent;

    public void setMediaSideFlags(boolean start, boolean onlyAudioPublish, int channelIndex) {
        setMediaSideFlags(start, onlyAudioPublish, 0, 0, channelIndex);
    }

    public void setMediaSideFlags(boolean start, boolean onlyAudioPublish, int mediaInfoType, int seiSendType, int channelIndex) {
        mStarted = start;
        mOnlyAudio = onlyAudioPublish;
        mMediaInfoType = mediaInfoType;
        mSeiSendType = seiSendType;
    }

    public void setZegoMediaSideCallback(IZegoMediaSideCallback callback) {
        mCallback = callback;
    }

    public void sendMediaSideInfo(ByteBuffer data, int dataLen, boolean packet, int channelIndex) {
        if (!mStarted || data == null || dataLen <= 0) {
            return;
        }
        byte[] copy = new byte[Math.min(dataLen, data.remaining())];
        data.duplicate().get(copy);
        mLastSent = copy;
    }
}
