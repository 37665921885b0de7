// Stand-in for the Zego LiveRoom streaming SDK (not served by any registry): keeps what it is given
// and calls back as the SDK would; there is no streaming server, so network steps report an error.
package com.zego.zegoliveroom.constants;

/**
 * The video settings for publishing, starting from one of the preset levels.
 */
public class ZegoAvConfig {

    private final int mLevel;
    private int mVideoBitrate;
    private int mVideoFPS;
    private int mCaptureWidth;
    private int mCaptureHeight;
    private int mEncodeWidth;
    private int mEncodeHeight;

    public ZegoAvConfig(int level) {
        mLevel = level;
    }

    public void setVideoBitrate(int bitrate) {
        mVideoBitrate = bitrate;
    }

    public void setVideoFPS(int fps) {
        mVideoFPS = fps;
    }

    public void setVideoCaptureResolution(int width, int height) {
        mCaptureWidth = width;
        mCaptureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        mEncodeWidth = width;
        mEncodeHeight = height;
    }
}
