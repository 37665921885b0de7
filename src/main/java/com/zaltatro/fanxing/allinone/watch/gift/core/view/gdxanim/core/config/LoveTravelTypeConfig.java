/*
 * Love-travel animation config with plane, city and earth sections plus repeated-hit and total
 * durations and a portrait size. Several durations are declared int, so they hold whole values
 * only.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class LoveTravelTypeConfig {
    public int animationType;
    public int doubleHitDuration;
    public int totalDuration;

    public int headPortraitWidth;
    public int headPortraitHeight;

    public PlaneBean plane;
    public CityBean city;
    public EarthBean earth;

    /**
     * Plane: size, rise or fall distance and duration, in and out transition durations, an int
     * appear interval and an image name.
     */
    public static class PlaneBean {

        public int imageWidth;
        public int imageHeight;

        public int upOrDownDistance;
        public float upOrDownDuration;
        public float transformInDuration;
        public float transformOutDuration;
        public int appearInterval;

        public String imageName2;
    }

    /**
     * City: size, fade in and out durations, appear interval, distance from the bottom and image
     * name.
     */
    public static class CityBean {
        public int imageWidth;
        public int imageHeight;
        public float alphaInDuration;
        public float alphaOutDuration;
        public float appearInterval;
        public float distanceBottom;
        public String imageName2;
    }

    /**
     * Earth: size, drop and fade-out durations, a frame sequence with its own framerate and count,
     * and an int scan duration.
     */
    public static class EarthBean {
        public int imageWidth;
        public int imageHeight;
        public float dropDuration;
        public float alphaOutDuration;
        public float framerate;
        public int frameCount;
        public int scanDuration;


        public String frameDirName;
    }
}
