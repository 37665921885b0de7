package com.zaltatro.shortvideo.media.api.effect;

/**
 * One split-screen effect of an edited video, as the editor keeps it: how many parts the picture
 * is split into (-1 none), the anchor point and the centre scale. The same values as one entry of
 * {@link com.zaltatro.shortvideo.media.effect.SplitScreenParam.SplitScreenInternalParam}.
 */
public class SplitScreenParamNode {
    public int partCount = -1;
    public int anchorPointX = 0;
    public int anchorPointY = 0;
    public float scale = 1.0f;
}
