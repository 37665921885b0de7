package com.zaltatro.fanxing.mic;

/**
 * The quality of the own push: picture size, and the frame rates of capture, encoding and sending
 * (video and audio).
 */
public class StreamQualityData {
    public int width;
    public int height;
    public int capVideo;
    public int encVideo;
    public int senVideo;
    public int capAudio;
    public int encAudio;
    public int senAudio;
}
