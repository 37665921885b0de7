package com.zaltatro.fanxing.allinone.base.fasense.core.glutils;

import android.opengl.GLSurfaceView;

import java.lang.ref.WeakReference;

/**
 * Holds the GL surface that the avatar draws on and its renderer, without keeping the view alive.
 */
public class AvatarSurfaceHolder {

    private static final AvatarSurfaceHolder INSTANCE = new AvatarSurfaceHolder();

    private WeakReference<GLSurfaceView> surfaceView;
    private WeakReference<GLSurfaceView.Renderer> renderer;

    public static AvatarSurfaceHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void bindSurface(GLSurfaceView view, GLSurfaceView.Renderer glRenderer) {
        surfaceView = new WeakReference<>(view);
        renderer = new WeakReference<>(glRenderer);
    }
}
