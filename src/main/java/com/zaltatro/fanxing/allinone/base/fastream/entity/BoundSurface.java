package com.zaltatro.fanxing.allinone.base.fastream.entity;

import android.view.Surface;

/**
 * The surface a player is bound to now, with its size.
 */
public class BoundSurface {
    public final Surface surface;
    public final int width;
    public final int height;

    public BoundSurface(Surface surface, int width, int height) {
        this.surface = surface;
        this.width = width;
        this.height = height;
    }
}
