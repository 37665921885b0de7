package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.common.route.module.shortvideo.IClippingVideoUtil;
import com.zaltatro.shortvideo.clip.VideoClipper;

/**
 * The video clipper that the route table registers under "ClippingVideoUtil": the module's
 * {@link VideoClipper}, shared by every caller.
 */
public class ClippingVideoUtil extends VideoClipper implements IClippingVideoUtil {
    private static final ClippingVideoUtil INSTANCE = new ClippingVideoUtil();

    private ClippingVideoUtil() {
    }

    public static ClippingVideoUtil getInstance() {
        return INSTANCE;
    }
}
