package com.zaltatro.shortvideo.media.base.api;

/**
 * The size a picture or video is transcoded to.
 */
public class TranscodeParams {
    public int totalWidth;
    public int totalHeight;
}
