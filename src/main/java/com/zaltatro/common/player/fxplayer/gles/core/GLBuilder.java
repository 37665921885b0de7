/*
 * Supplies the pluggable EGL steps that EglHelperFactory's helper calls: an interface each for
 * choosing a config, creating and destroying a context, and creating and destroying a window
 * surface, with one EGL14 implementation of each. The config chooser and context factory each take
 * a GLES version, and the two are meant to agree; HWDecoderGLRender passes 2 to both.
 */
package com.zaltatro.common.player.fxplayer.gles.core;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * The parts an IEglHelper is built from: how the config is chosen, how the context and the window
 * surface are made.
 */
public class GLBuilder {
    /**
     * Attribute key for the Android recordable flag, sent with value 1 when the chooser is
     * recordable.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGLDisplay display);
    }

    public interface EGLContextFactory {
        EGLContext createContext(EGLDisplay display, EGLConfig config, EGLContext shared);

        void destroyContext(EGLDisplay display, EGLContext context);
    }

    public interface EGLWindowSurfaceFactory {
        EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object window);

        void destroySurface(EGLDisplay display, EGLSurface surface);
    }

    /**
     * RGBA8888, GLES version 2 or 3, optionally recordable (usable by a MediaCodec input surface).
     */
    public static class SimpleEGLConfigChooser implements EGLConfigChooser {
        private final boolean recordable;
        private final int version;

        public SimpleEGLConfigChooser(boolean recordable, int version) {
            this.recordable = recordable;
            this.version = version;
        }

        @Override
        public EGLConfig chooseConfig(EGLDisplay display) {
            // Any version of 3 or above selects the ES3 renderable bit; any lower value, 2
            // included, selects EGL_OPENGL_ES2_BIT.
            int renderable = version >= 3 ? 0x40 /* EGL_OPENGL_ES3_BIT_KHR */ : EGL14.EGL_OPENGL_ES2_BIT;
            // Key/value pairs read up to the first EGL_NONE key. When recordable is false that
            // slot becomes EGL_NONE and the list ends there, so the pair's 1 and the final
            // EGL_NONE are never read.
            int[] attribs = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, renderable,
                    recordable ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                    EGL14.EGL_NONE
            };
            // Only one config is requested; eglChooseConfig sorts its matches, so this is the
            // first of them.
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Null on an EGL error or on zero matches; EglHelper.start then stops without creating
            // a context.
            if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
                return null;
            }
            return configs[0];
        }
    }

    public static class DefaultContextFactory implements EGLContextFactory {
        private final int version;

        public DefaultContextFactory(int version) {
            this.version = version;
        }

        @Override
        public EGLContext createContext(EGLDisplay display, EGLConfig config, EGLContext shared) {
            // The client version is set from the constructor's value, separate from the config
            // chooser's; passing 2 to both asks for ES2 from config and context alike.
            int[] attribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE};
            // eglCreateContext returns EGL_NO_CONTEXT on failure, which EglHelper stores as is, so
            // its makeCurrent then returns false.
            return EGL14.eglCreateContext(display, config, shared != null ? shared : EGL14.EGL_NO_CONTEXT, attribs, 0);
        }

        @Override
        public void destroyContext(EGLDisplay display, EGLContext context) {
            EGL14.eglDestroyContext(display, context);
        }
    }

    public static class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {

        @Override
        public EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object window) {
            // No attributes beyond the terminator, so the surface uses EGL's defaults.
            int[] attribs = {EGL14.EGL_NONE};
            // EGL14 accepts a Surface or SurfaceTexture here and throws IllegalArgumentException
            // for other window types.
            return EGL14.eglCreateWindowSurface(display, config, window, attribs, 0);
        }

        @Override
        public void destroySurface(EGLDisplay display, EGLSurface surface) {
            // EglHelper unbinds the context from this surface before calling this.
            EGL14.eglDestroySurface(display, surface);
        }
    }
}
