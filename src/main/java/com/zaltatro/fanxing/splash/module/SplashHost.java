package com.zaltatro.fanxing.splash.module;

import android.content.Context;

/**
 * What the splash layers are drawn in: its size, its handler, and a way to redraw and to drop a
 * layer.
 */
public interface SplashHost {
    Context getContext();

    int getHostWidth();

    int getHostHeight();

    int getCanvasWidth();

    int getCanvasHeight();

    SplashHandler getSplashHandler();

    void removeOverlay(SplashOverlay overlay);

    void refresh();
}
