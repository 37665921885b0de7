package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Gets each frame that the camera render produced: its texture transform and texture id, on the
 * GL thread that drew it.
 */
public interface VideoDataCallback {
    void out(float[] transform, int textureID);
}
