/*
 * Sets up a GLSurfaceView so that its OpenGL ES 2 context is created sharing the context owned by
 * StickerGLThread, which lets GL objects made on that background thread be used by the view's
 * renderer. The caller's renderer gets every surface and frame callback unchanged, and the view
 * draws only when asked to. The view's GL thread asks for the shared context when it creates its
 * context, so that call starts StickerGLThread's queue thread and blocks until it is ready.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.glutils;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.allinone.base.faliverecorder.debug.RecorderDebug;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceUtils {
    private GLSurfaceUtils() {
    }

    public static GLSurfaceUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Does nothing if either argument is null. The context factory and client version are set
     * before setRenderer because GLSurfaceView accepts them only before a renderer exists.
     * setRenderMode comes after because it needs the render thread that setRenderer starts.
     */
    public void setupGLView(GLSurfaceView v, final GLSurfaceView.Renderer renderer) {
        if (null == v || null == renderer)
            return;

        v.setEGLContextFactory(new GLSurfaceView.EGLContextFactory() {
            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
                int[] attriList = new int[]{
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL14.EGL_NONE};
                // This runs on the view's GL thread, not the main thread, so getSharedContext
                // starts the sticker queue thread if needed and waits for its EGL setup.
                EGLContext shareContext = StickerGLThread.getInstance().getSharedContext();
                // Only debug builds stop on a missing share context. Release builds pass the value
                // on as it is.
                if (RecorderDebug.instance.isDebug() && (null == shareContext || shareContext == EGL10.EGL_NO_CONTEXT)) {
                    throw new RuntimeException("shareEglContext is invalid");
                }
                return egl.eglCreateContext(display, eglConfig, shareContext, attriList);
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                // A failed destroy throws with the raw EGL error code.
                if (!egl.eglDestroyContext(display, context)) {
                    throw new RuntimeException("eglDestroyContext failed: errorCode=" + egl.eglGetError() + "\tplease refer to EGL10&EGL11");
                }
            }
        });
        v.setEGLContextClientVersion(2);
        v.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(gl, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.onSurfaceChanged(gl, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onDrawFrame(gl);
            }
        });
        // Frames are drawn only after requestRender, not continuously.
        v.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * The holder class is loaded on the first getInstance call, and the JVM's class initialisation
     * creates exactly one instance.
     */
    private static class SingletonHolder {
        private static GLSurfaceUtils instance = new GLSurfaceUtils();
    }

}
