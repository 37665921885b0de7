package com.zaltatro.fanxing.modul.doublestream.entity;

/** An effect to play on the camera picture: its resource path, one run's length (ms) and runs. */
public class EffectResource {
    private final String source;
    private final int duration;
    private final int repeatCount;

    public EffectResource(String source, int duration, int repeatCount) {
        this.source = source;
        this.duration = duration;
        this.repeatCount = repeatCount;
    }

    public String getSource() {
        return source;
    }

    public int getDuration() {
        return duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }
}
