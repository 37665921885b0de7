package com.zaltatro.fanxing.mic.param;

public class MixUserInfo {
    public MicStreamInfo streamInfo;
    public float left;
    public float top;
    public float right;
    public float bottom;
    /** Mix volume of this user; 0 leaves the user out of the audio mix. */
    public int volume;
    /**
     * The four edges are stored as given, with no ordering or range check.
     */
    public MixUserInfo(MicStreamInfo streamInfo, float left, float top, float right, float bottom) {
        this.streamInfo = streamInfo;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
