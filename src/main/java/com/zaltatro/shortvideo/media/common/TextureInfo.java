package com.zaltatro.shortvideo.media.common;

/**
 * A GL texture and its size; an id of -1 means not loaded yet.
 */
public class TextureInfo {
    public int mTextureID = -1;
    public int mTextureWidth;
    public int mTextureHeight;
}
