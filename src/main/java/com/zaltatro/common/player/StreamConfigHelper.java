package com.zaltatro.common.player;

import android.content.Context;

/**
 * The push stream settings for this device: size, bitrate and frame rate by the device's
 * performance level (DevicePerformanceUtil with the player's config), H.264 encoded.
 */
public class StreamConfigHelper {
    public static final int ENCODE_H264 = 0;

    public static class StreamConfig {
        public int width;
        public int height;
        public int bitrate;
        public int frameRate;
        public int encodeType;
    }

    public static StreamConfig getStreamConfig(Context context) {
        VideoParamsHelper.VideoParams params = VideoParamsHelper.getVideoParams(context, false);
        StreamConfig config = new StreamConfig();
        config.width = params.width;
        config.height = params.height;
        config.bitrate = params.bitrate;
        config.frameRate = params.fps;
        config.encodeType = ENCODE_H264;
        return config;
    }
}
