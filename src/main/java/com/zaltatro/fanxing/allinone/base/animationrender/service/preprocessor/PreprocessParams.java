package com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor;

/**
 * Defaults for preparing an animation package: the show count that selects an item's per-platform
 * entries, the frame interval to decode at, and the frames to drop when no entry applies.
 */
public class PreprocessParams {
    public int defaultLimitShowCount;
    public int defaultFrameInterval = 1;
    public int fallbackDropFrameInterval;
}
