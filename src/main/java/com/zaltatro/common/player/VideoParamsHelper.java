package com.zaltatro.common.player;

import android.content.Context;

/**
 * Video push parameters by the device's performance level: level 3 and up pushes 720x1280 at
 * 25 fps and 1.8 Mbps, level 2 540x960 at 20 fps and 1.5 Mbps, lower levels 540x960 at 20 fps and
 * 1.2 Mbps. The mix stream of a PK is 800x600 (profile 2). Landscape swaps width and height.
 */
public class VideoParamsHelper {

    public static class VideoParams {
        public int width;
        public int height;
        public int fps;
        public int bitrate;
        public int mixWidth;
        public int mixHeight;
        public int profile;
    }

    public static VideoParams getVideoParams(Context context, boolean landscape) {
        int level = context == null ? -1
                : DevicePerformanceUtil.getPerformanceLevel(context, PlayerEnvironment.getPerformanceConfig());
        VideoParams params = new VideoParams();
        if (level >= 3) {
            params.width = 720;
            params.height = 1280;
            params.fps = 25;
            params.bitrate = 1800000;
        } else if (level == 2) {
            params.width = 540;
            params.height = 960;
            params.fps = 20;
            params.bitrate = 1500000;
        } else {
            params.width = 540;
            params.height = 960;
            params.fps = 20;
            params.bitrate = 1200000;
        }
        if (landscape) {
            int width = params.width;
            params.width = params.height;
            params.height = width;
        }
        params.mixWidth = 800;
        params.mixHeight = 600;
        params.profile = 2;
        return params;
    }
}
