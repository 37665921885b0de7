/*
 * Immutable pairing of a render Surface with its width and height; holders replace the instance
 * rather than changing it.
 */
package com.zaltatro.fanxing.allinone.common.player;

import android.view.Surface;

/**
 * 播放器当前画在其上的 Surface 及其尺寸
 */
public class BindingSurface {

    public final Surface mSurface;

    public final int width;

    public final int height;

    public BindingSurface(Surface surface, int width, int height) {
        this.mSurface = surface;
        this.width = width;
        this.height = height;
    }
}
