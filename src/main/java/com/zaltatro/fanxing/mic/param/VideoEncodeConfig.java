package com.zaltatro.fanxing.mic.param;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The video encoding of a connect-mic push: its size, frame rate and bitrate, the role it is
 * pushed in and whether the hardware encoder is used.
 */
public class VideoEncodeConfig {
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
    public int role;
    public boolean useHarewareEncode = true;

    public VideoEncodeConfig(int width, int height, int frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    /**
     * An encoding profile: the pushed picture, and the size of the picture that mixes two pushes.
     */
    public static class EncodeParam {
        public int width;
        public int height;
        public int fps;
        public int bitrate;
        public int mixWidth;
        public int mixHeight;
        public int encodeMode;
    }

    private static final int BASE_WIDTH = 540;
    private static final int BASE_HEIGHT = 960;
    private static final int HD_WIDTH = 720;
    private static final int HD_HEIGHT = 1280;
    private static final int FPS = 20;
    private static final int BASE_BITRATE = 1200000;

    /**
     * The profile for this device: 540x960 at 20 fps, or with hd 720x1280 when the screen is at
     * least that wide, with the bitrate scaled by the pixel count. The mix is 800x600.
     */
    public static EncodeParam getEncodeParam(Context context, boolean hd) {
        EncodeParam param = new EncodeParam();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        boolean useHd = hd && screenWidth >= HD_WIDTH;
        param.width = useHd ? HD_WIDTH : BASE_WIDTH;
        param.height = useHd ? HD_HEIGHT : BASE_HEIGHT;
        param.fps = FPS;
        param.bitrate = (int) ((long) BASE_BITRATE * param.width * param.height / (BASE_WIDTH * BASE_HEIGHT));
        param.mixWidth = 800;
        param.mixHeight = 600;
        param.encodeMode = 2;
        return param;
    }
}
