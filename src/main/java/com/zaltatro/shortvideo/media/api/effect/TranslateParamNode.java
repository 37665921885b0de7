package com.zaltatro.shortvideo.media.api.effect;

/**
 * One transition effect of an edited video, as the editor keeps it: the time span it covers and
 * the kind of transition filter.
 */
public class TranslateParamNode {
    public float startTime;
    public float endTime;
    public int filterType;
}
