package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher;

/**
 * The live pusher as the camera render and the song panels see it: whether its accompaniment
 * plays or is paused, and how frames and side data (lyrics, face info; the type says which) reach
 * the stream.
 */
public interface IFAStreamPusherManager {

    boolean isPlaying();

    boolean isPausing();

    /** Tells the pusher that a camera frame came in; true when it is to be pushed. */
    void onCaptureAVFrame(boolean capture);

    /** Sends side data with the frame of the given time; type 61 is a sync message, 63 a lyric. */
    void writeCustomData(byte[] data, int length, int type, long timestamp);

    /**
     * Pushes one camera texture with its transform; true when it was taken.
     */
    boolean disponseCameraData(int textureId, float[] matrix, long timestamp, Object extra, Object faceInfo);
}
