/*
 * Car animation settings: a status byte, type, frame sequence data with image size, an interval,
 * four point values, an image duration, and a framerate defaulting to 0.05.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class CarConfig {
    public byte status;
    public int animationType;
    public int frameCount = 0;
    public int imageWidth;
    public int imageHeight;
    public float interval;
    public String frameDirName = null;

    /**
     * Allocated with four zeros, so points stays non-null unless it is replaced.
     */
    public float[] points = new float[4];
    public float imageDuration;
    public float framerate = 0.05f;

}
