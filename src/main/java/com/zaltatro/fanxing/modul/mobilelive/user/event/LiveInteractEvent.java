/*
 * Value holder for an interaction type plus fullscreen, microphone and mode settings, filled by
 * one of three constructors.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class LiveInteractEvent {

    /** 互动类型 */
    private int type;
    private boolean micOn;
    /** 是否满屏 */
    private boolean fullscreen;
    /**
     * Stays 2 unless the four-argument constructor supplies a mode; the one-argument constructor
     * also leaves micOn and fullscreen false.
     */
    private int mode = 2;

    public LiveInteractEvent(int type) {
        this.type = type;
    }

    public LiveInteractEvent(int type, boolean fullscreen, boolean micOn) {
        this.micOn = micOn;
        this.type = type;
        this.fullscreen = fullscreen;
    }

    public LiveInteractEvent(int type, boolean fullscreen, boolean micOn, int mode) {
        this.micOn = micOn;
        this.type = type;
        this.fullscreen = fullscreen;
        this.mode = mode;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public int getType() {
        return type;
    }

    public boolean isMicOn() {
        return micOn;
    }

    public int getMode() {
        return mode;
    }
}
