package com.zaltatro.common.player.fxplayer.gles.core;

import android.opengl.EGL14;
import android.opengl.EGLContext;

/**
 * An EGL context that another render thread shares textures with.
 */
public class EglContextWrapper {
    private final EGLContext eglContext;

    public EglContextWrapper(EGLContext eglContext) {
        this.eglContext = eglContext;
    }

    public EGLContext getEglContext() {
        return eglContext != null ? eglContext : EGL14.EGL_NO_CONTEXT;
    }
}
