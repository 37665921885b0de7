package com.zaltatro.fanxing.allinone.base.fastream.entity;

import android.view.Surface;

/**
 * What a player renders into: its surface, the background colour and the blur level.
 */
public class RenderInfo {
    public final Surface surface;
    public final int color;
    public final int blurLevel;

    public RenderInfo(Surface surface, int color, int blurLevel) {
        this.surface = surface;
        this.color = color;
        this.blurLevel = blurLevel;
    }
}
