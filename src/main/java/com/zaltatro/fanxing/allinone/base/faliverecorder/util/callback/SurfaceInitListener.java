package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Told once the camera render's surface has its size and can draw.
 */
public interface SurfaceInitListener {
    void onSurfaceInit();
}
