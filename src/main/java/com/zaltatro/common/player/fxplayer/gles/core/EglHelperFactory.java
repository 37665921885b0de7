/*
 * Wraps EGL14 setup for one render thread behind IEglHelper, with the config choice, context
 * creation and window-surface creation delegated to the three GLBuilder strategy objects passed to
 * create. start gets and initializes the default display, picks a config and creates a context
 * sharing the given one; createSurface and makeCurrent then bind a window to it, and swap presents
 * frames. destroySurface and finish tear this down in reverse, and each step checks the EGL "no"
 * values so it can be called again or after a failed step.
 */
package com.zaltatro.common.player.fxplayer.gles.core;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

/**
 * Builds IEglHelpers on EGL14 from the given parts.
 */
public class EglHelperFactory {

    public static IEglHelper create(GLBuilder.EGLConfigChooser configChooser, GLBuilder.EGLContextFactory contextFactory,
                                    GLBuilder.EGLWindowSurfaceFactory surfaceFactory) {
        return new EglHelper(configChooser, contextFactory, surfaceFactory);
    }

    /**
     * Fields start at the EGL "no" values, so destroySurface and finish do nothing before start or
     * after a failed start. EGL binds the current context to the calling thread, so each method is
     * meant to run on one thread.
     */
    private static class EglHelper implements IEglHelper {
        private static final String TAG = "EglHelper";
        private final GLBuilder.EGLConfigChooser configChooser;
        private final GLBuilder.EGLContextFactory contextFactory;
        private final GLBuilder.EGLWindowSurfaceFactory surfaceFactory;
        private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        private EGLConfig config;
        private EGLContext context = EGL14.EGL_NO_CONTEXT;
        private EGLSurface surface = EGL14.EGL_NO_SURFACE;

        EglHelper(GLBuilder.EGLConfigChooser configChooser, GLBuilder.EGLContextFactory contextFactory,
                  GLBuilder.EGLWindowSurfaceFactory surfaceFactory) {
            this.configChooser = configChooser;
            this.contextFactory = contextFactory;
            this.surfaceFactory = surfaceFactory;
        }

        @Override
        public void start(EglContextWrapper shared) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            // eglInitialize writes the major version into version[0] and the minor into
            // version[1]; the values are not used further.
            int[] version = new int[2];
            // Returning early leaves context at EGL_NO_CONTEXT, so makeCurrent returns false;
            // createSurface also returns false while config is null.
            if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
                Log.e(TAG, "eglInitialize failed");
                return;
            }
            config = configChooser.chooseConfig(display);
            if (config == null) {
                Log.e(TAG, "no EGL config");
                return;
            }
            // A null shared wrapper passes null on, which DefaultContextFactory turns into
            // EGL_NO_CONTEXT, meaning no texture sharing.
            context = contextFactory.createContext(display, config, shared != null ? shared.getEglContext() : null);
        }

        @Override
        public boolean createSurface(Object window) {
            // Dropping the old surface first lets a second call replace the window; if creation
            // then fails, no surface remains rather than the old one.
            destroySurface();
            if (config == null || window == null) {
                return false;
            }
            surface = surfaceFactory.createWindowSurface(display, config, window);
            // eglCreateWindowSurface signals failure with EGL_NO_SURFACE; the null check covers
            // factories that return null instead.
            return surface != null && surface != EGL14.EGL_NO_SURFACE;
        }

        @Override
        public boolean makeCurrent() {
            // Without a context this returns false before calling EGL; with surface still
            // EGL_NO_SURFACE the context is bound with no draw or read surface.
            return context != EGL14.EGL_NO_CONTEXT && EGL14.eglMakeCurrent(display, surface, surface, context);
        }

        @Override
        public boolean swap() {
            return surface != EGL14.EGL_NO_SURFACE && EGL14.eglSwapBuffers(display, surface);
        }

        @Override
        public void destroySurface() {
            if (surface != EGL14.EGL_NO_SURFACE) {
                // Unbinding first keeps the surface from being current when destroyed, but it also
                // leaves no context current, so callers must makeCurrent again before more GL
                // calls.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                surfaceFactory.destroySurface(display, surface);
                surface = EGL14.EGL_NO_SURFACE;
            }
        }

        @Override
        public void finish() {
            // finish does not destroy the surface; callers run destroySurface before it.
            if (context != EGL14.EGL_NO_CONTEXT) {
                contextFactory.destroyContext(display, context);
                context = EGL14.EGL_NO_CONTEXT;
            }
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglTerminate(display);
                display = EGL14.EGL_NO_DISPLAY;
            }
        }

        @Override
        public EglContextWrapper getEglContext() {
            // A new wrapper each call; after finish it wraps EGL_NO_CONTEXT.
            return new EglContextWrapper(context);
        }
    }
}
