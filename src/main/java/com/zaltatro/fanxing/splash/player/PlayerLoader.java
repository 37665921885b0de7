package com.zaltatro.fanxing.splash.player;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Plays the splash video: load a file, show it on a surface, start, pause, and take a frame.
 */
public interface PlayerLoader {
    void load(String uri, boolean async) throws IOException;

    void setDisplay(SurfaceHolder surfaceHolder);

    void release();

    void start();

    void setVolume(float volume);

    void setListener(PlayerListener playerListener);

    void pause(boolean resetStartWhenPrepared);

    Bitmap captureFrame(int width, int height);
}
