package com.zaltatro.shortvideo.media.api.effect;

/**
 * The background (canvas) of a merged video: its mode (0: a plain colour), the picture, the blur
 * and the colour.
 */
public class PictureParamNode {
    public int pictureEffectMode;
    public String localPicPath;
    public float gaussParam;
    public int RGB;
}
