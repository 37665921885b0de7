package com.zaltatro.fanxing.allinone.base.faliverecorder.render.beauty;

/**
 * Holds the beauty renderer of the process, which the beauty control registers; the sticker
 * engine's output is used only while one is available.
 */
public class BeautyRenderManager {

    private static final BeautyRenderManager INSTANCE = new BeautyRenderManager();

    private volatile RenderCallback renderCallback;

    public static BeautyRenderManager getInstance() {
        return INSTANCE;
    }

    public void setRenderCallback(RenderCallback callback) {
        renderCallback = callback;
    }

    public boolean isAvailable() {
        return renderCallback != null;
    }
}
