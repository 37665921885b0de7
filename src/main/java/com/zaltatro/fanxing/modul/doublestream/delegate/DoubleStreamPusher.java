package com.zaltatro.fanxing.modul.doublestream.delegate;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;

/**
 * Stand-in for the streaming engine's pusher of the double stream studio (no encoder or stream
 * server here): it keeps whether it pushes and counts the camera frames it was handed, taking
 * them only while pushing.
 */
public class DoubleStreamPusher implements IFAStreamPusherManager {

    private boolean pushing;
    private boolean paused;
    private long frames;

    public void start() {
        pushing = true;
        paused = false;
    }

    public void stop() {
        pushing = false;
        paused = false;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPushing() {
        return pushing;
    }

    @Override
    public boolean isPlaying() {
        return pushing && !paused;
    }

    @Override
    public boolean isPausing() {
        return pushing && paused;
    }

    @Override
    public void onCaptureAVFrame(boolean capture) {
    }

    @Override
    public void writeCustomData(byte[] data, int length, int type, long timestamp) {
    }

    @Override
    public boolean disponseCameraData(int textureId, float[] matrix, long timestamp, Object extra, Object faceInfo) {
        if (!isPlaying()) {
            return false;
        }
        frames++;
        return true;
    }
}
