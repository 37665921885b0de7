/*
 * Serves two callers. The camera previews into getSurfaceTexture() and hands each preview buffer
 * to onPreviewFrame. A GLSurfaceView calls the three Renderer methods on its GL thread. The
 * setters and the resume and pause calls only store values in fields. getSurfaceTexture and
 * onDestroy share one lock, so a texture is never released while it is being created.
 */
package com.zaltatro.common.player.svplayer.mvplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the MV recorder's camera renderer (its filters, stickers and SenseTime effects are
 * native and can't be had): it keeps the preview settings it is given, offers the SurfaceTexture
 * the camera previews into, and hands each preview buffer back to the camera so the preview keeps
 * running. As a GLSurfaceView renderer it only clears the view; nothing is drawn or recorded.
 */
public class MVCameraRender implements Camera.PreviewCallback, GLSurfaceView.Renderer {
    private final MVController controller;
    private final boolean useOpenGL;
    private final boolean useSenseTime;
    private GLSurfaceView glSurfaceView;
    private SurfaceTexture surfaceTexture;
    private int imageWidth;
    private int imageHeight;
    private int cameraId;
    private int rotation;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private String filterStyle;
    private boolean filterEnabled;
    private float filterStrength;
    private Object stickerPath;
    private boolean paused;

    public MVCameraRender(Context context, MVController controller, boolean useOpenGL, boolean useSenseTime,
                          GLSurfaceView glSurfaceView) {
        this.controller = controller;
        this.useOpenGL = useOpenGL;
        this.useSenseTime = useSenseTime;
        this.glSurfaceView = glSurfaceView;
    }

    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    /**
     * The texture is made on the first call and kept until onDestroy; a call after onDestroy makes
     * a new one. The one-argument constructor creates it detached from any GL texture, with
     * single-buffer mode off, and needs API 26.
     */
    public synchronized SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(false);
        }
        return surfaceTexture;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void setCurrentCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * The degrees are stored as given, with no check that they are 0, 90, 180 or 270.
     */
    public void setRotation(int degrees, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = degrees;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    public void setFilterStyle(String filterStyle) {
        this.filterStyle = filterStyle;
    }

    public void enableFilter(boolean enable) {
        this.filterEnabled = enable;
    }

    public void setFilterStrength(float strength) {
        this.filterStrength = strength;
    }

    public void startShowSticker(Object stickerPath, Object triggerPlay) {
        this.stickerPath = stickerPath;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /**
     * The field is nulled after the release, so a later getSurfaceTexture creates a fresh texture
     * instead of handing out a released one. A second onDestroy does nothing.
     */
    public synchronized void onDestroy() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The clear colour is opaque black, so every frame that onDrawFrame clears shows a black
        // view.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport follows the surface's size on each change, for example after a rotation
        // swaps width and height.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * When the camera delivers frames through setPreviewCallbackWithBuffer, it only fills buffers
     * queued with addCallbackBuffer. Queuing each buffer again keeps frames coming; without this,
     * callbacks stop once the queue empties. A null camera or null buffer is skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (camera != null && data != null) {
            camera.addCallbackBuffer(data);
        }
    }
}
