package com.zaltatro.shortvideo.media.api.effect;

/**
 * One frame of a picture template: which image layer it shows, and the blur, rotation, scale and
 * offset it is drawn with.
 */
public class PictureTemplateFrameParamNode {
    public int layerIndex;
    public float gaussAngleParam;
    public float blurRadiusParam;
    public float rotateParam;
    public float scaleParam = 1.0f;
    public float translateXParam;
    public float translateYParam;
}
