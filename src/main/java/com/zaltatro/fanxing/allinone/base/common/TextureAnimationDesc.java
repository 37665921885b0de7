package com.zaltatro.fanxing.allinone.base.common;

/**
 * A texture animation of a 3D resource, as its config.json gives it: the material it plays on,
 * how often it loops and when it shows, in seconds.
 */
public class TextureAnimationDesc {
    public String materialName = "";
    public int loop = 1;
    public float showTime;
}
