package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Follows the camera render's effect context: resumed when its GL surface is created, paused once
 * the render has released its textures.
 */
public interface VideoEffectCallback {
    void onVideoEffectResumed();

    void onVideoEffectPaused();
}
