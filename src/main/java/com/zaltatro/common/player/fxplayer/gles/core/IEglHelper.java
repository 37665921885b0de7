package com.zaltatro.common.player.fxplayer.gles.core;

/**
 * An EGL display, context and window surface for one render thread: start (sharing the given
 * context), createSurface for a Surface or SurfaceTexture, makeCurrent, swap, then destroySurface
 * and finish.
 */
public interface IEglHelper {
    void start(EglContextWrapper shared);

    boolean createSurface(Object window);

    boolean makeCurrent();

    boolean swap();

    void destroySurface();

    void finish();

    EglContextWrapper getEglContext();
}
