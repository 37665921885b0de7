package com.zaltatro.shortvideo.media.effect;

/**
 * The blur filter's parameter: its strength.
 */
public class GaussParam extends BaseParam {
    public float mGaussParam;
}
