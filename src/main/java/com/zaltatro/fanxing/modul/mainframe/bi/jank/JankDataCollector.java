package com.zaltatro.fanxing.modul.mainframe.bi.jank;

/**
 * Settings of the jank collector: how many recent frames make the mean a frame is compared with,
 * how many samples each level needs, the expected frame interval (ms, 24 fps) and the multiples of
 * the mean from which a frame counts as frozen, severe, moderate or mild jank.
 */
public class JankDataCollector {
    private int sampleSize = 3;
    private int lowSampleCount = 2;
    private int highSampleCount = 2;
    private int midSampleCount = 3;
    private float frameInterval = 41.666668f;
    private int freezeCoef = 15;
    private int severeCoef = 10;
    private int moderateCoef = 6;
    private int mildCoef = 4;

    public int getSampleSize() {
        return sampleSize;
    }

    public int getLowSampleCount() {
        return lowSampleCount;
    }

    public int getHighSampleCount() {
        return highSampleCount;
    }

    public int getMidSampleCount() {
        return midSampleCount;
    }

    public float getFrameInterval() {
        return frameInterval;
    }

    public int getFreezeCoef() {
        return freezeCoef;
    }

    public int getSevereCoef() {
        return severeCoef;
    }

    public int getModerateCoef() {
        return moderateCoef;
    }

    public int getMildCoef() {
        return mildCoef;
    }
}
