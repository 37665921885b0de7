/*
 * Shows frames written by a hardware decoder by keeping all EGL and GL work on one HandlerThread.
 * The constructor posts setup to that thread and blocks until it ends; renderFrame,
 * asyncUpdateSurface and release post to the same queue, so they run in call order and no GL call
 * is made from a caller's thread. Each draw latches the newest frame, draws it over the view,
 * reads it back if a capture was asked for, swaps, and reports a DRAW_* code to the listener. The
 * listener, captureNext and drawMode are volatile because callers set them from other threads.
 */
package com.zaltatro.common.player.fxplayer.hardware;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.common.player.fxplayer.RenderParam;
import com.zaltatro.common.player.fxplayer.gles.HWGLSubRender;
import com.zaltatro.common.player.fxplayer.gles.core.EglContextWrapper;
import com.zaltatro.common.player.fxplayer.gles.core.EglHelperFactory;
import com.zaltatro.common.player.fxplayer.gles.core.GLBuilder;
import com.zaltatro.common.player.fxplayer.gles.core.IEglHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Renders hardware-decoded frames on its own GL thread: the decoder draws into the input surface
 * (an OES texture made in this renderer's context), and each renderFrame draws the newest frame
 * to the view's surface and tells the listener the result. The input surface exists when the
 * constructor returns. Extract filters are kept but not run (checkExtractSupport answers false).
 */
public class HWDecoderGLRender implements IHWDecoderRender {
    private static final String TAG = "HWDecoderGLRender";

    private final HandlerThread thread;
    private final Handler handler;
    /**
     * After construction param is read and written only on the GL thread; width and height hold
     * the view size that asyncUpdateSurface can replace.
     */
    private final RenderParam param = new RenderParam();
    /**
     * Copy-on-write lets callers add or remove filters from any thread while release iterates on
     * the GL thread.
     */
    private final List<HWGLRenderExtractFilter> filters = new CopyOnWriteArrayList<>();
    private IEglHelper eglHelper;
    private HWGLSubRender oesRender;
    private InputSurface inputSurface;
    /**
     * False when there was no view surface or creating it failed; draw then returns DRAW_NO_VIEW.
     */
    private boolean hasViewSurface;
    private volatile RenderListenr listener;
    private volatile boolean captureNext;
    private volatile int drawMode;

    public HWDecoderGLRender(final Surface viewSurface, int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        param.videoWidth = videoWidth;
        param.videoHeight = videoHeight;
        param.width = viewWidth;
        param.height = viewHeight;
        // The four clip-space corners in the order top-left, bottom-left, top-right, bottom-right,
        // each matched by the texture corner at the same place, so the frame fills the viewport.
        param.vertexCoordBuffer = floatBuffer(new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f});
        param.textureCoordBuffer = floatBuffer(new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f});
        thread = new HandlerThread("HWDecoderGLRender");
        thread.start();
        handler = new Handler(thread.getLooper());
        // The latch makes the constructor return only after setup has run, so the input surface
        // exists for the decoder.
        final CountDownLatch ready = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    eglHelper = EglHelperFactory.create(new GLBuilder.SimpleEGLConfigChooser(true, 2),
                            new GLBuilder.DefaultContextFactory(2), new GLBuilder.DefaultWindowSurfaceFactory());
                    eglHelper.start(null);
                    hasViewSurface = eglHelper.createSurface(viewSurface);
                    // InputSurface and HWGLSubRender issue GL calls, so the context must be
                    // current before they are made.
                    eglHelper.makeCurrent();
                    inputSurface = new InputSurface();
                    oesRender = new HWGLSubRender();
                    oesRender.init(true);
                } catch (Throwable e) {
                    // A failed step leaves the later fields null, so every draw reports
                    // DRAW_FAILED.
                    Log.e(TAG, "init failed: " + e);
                } finally {
                    ready.countDown();
                }
            }
        });
        try {
            ready.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the constructor may then return before setup has
            // finished.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void addExtractFilter(HWGLRenderExtractFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    public void removeExtractFilter(HWGLRenderExtractFilter filter) {
        filters.remove(filter);
    }

    @Override
    public EglContextWrapper getEglContext() {
        // eglHelper is null only if EglHelperFactory.create threw during setup.
        return eglHelper != null ? eglHelper.getEglContext() : null;
    }

    @Override
    public void renderFrame() {
        // Asynchronous: the draw runs later on the GL thread and its result reaches the listener's
        // callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(draw());
            }
        });
    }

    private int draw() {
        // Both are null when setup failed or after release.
        if (inputSurface == null || oesRender == null) {
            return DRAW_FAILED;
        }
        try {
            // The frame is latched even with no view to draw on, which hands the previous buffer
            // back to the decoder.
            inputSurface.updateTexImage();
            if (!hasViewSurface) {
                return DRAW_NO_VIEW;
            }
            param.texture = inputSurface.getTextureId();
            // The decoder's per-frame transform matrix is passed to the renderer with each draw.
            inputSurface.getTransformMatrix(param.textureCoordMatrix);
            GLES20.glViewport(0, 0, param.width, param.height);
            // Draws to the window surface even if a framebuffer was left bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            oesRender.draw(param);
            // Read back before swap, since the back buffer's contents are undefined once swapped.
            if (captureNext) {
                captureNext = false;
                capture();
            }
            return eglHelper.swap() ? DRAW_NO_ERR : DRAW_FAILED;
        } catch (Throwable e) {
            Log.e(TAG, "draw failed: " + e);
            return DRAW_FAILED;
        }
    }

    private void capture() {
        RenderListenr l = listener;
        if (l == null || param.width <= 0 || param.height <= 0) {
            return;
        }
        // 4 bytes per RGBA pixel; a 1280x720 view needs 3,686,400 bytes. glReadPixels fills rows
        // from the bottom of the image up.
        ByteBuffer buffer = ByteBuffer.allocateDirect(param.width * param.height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, param.width, param.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        byte[] pixels = new byte[buffer.capacity()];
        buffer.rewind();
        buffer.get(pixels);
        l.captureCallback(param.width, param.height, pixels);
    }

    private void report(int result) {
        RenderListenr l = listener;
        if (l != null) {
            l.callback(result);
        }
    }

    /**
     * Moves drawing to a new view surface (none when null). packedScreenSpecification carries the
     * new width and height as the low and high 16 bits when non-zero.
     */
    @Override
    public void asyncUpdateSurface(final Surface surface, final int packedScreenSpecification, int density, int orientation) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eglHelper == null) {
                    return;
                }
                // Zero keeps the old size. For 0x04380780, width is 0x0780 = 1920 and height is
                // 0x0438 = 1080.
                if (packedScreenSpecification != 0) {
                    param.width = packedScreenSpecification & 0xffff;
                    param.height = (packedScreenSpecification >>> 16) & 0xffff;
                }
                if (surface == null) {
                    eglHelper.destroySurface();
                    hasViewSurface = false;
                } else {
                    // createSurface drops the previous surface itself before making the new one.
                    hasViewSurface = eglHelper.createSurface(surface);
                }
                // destroySurface leaves no context current, so the context is bound again, with
                // the new surface or with none.
                eglHelper.makeCurrent();
            }
        });
    }

    @Override
    public void release() {
        // Posted after any queued draws, which run first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (HWGLRenderExtractFilter filter : filters) {
                    filter.release();
                }
                filters.clear();
                if (oesRender != null) {
                    oesRender.destroy();
                    oesRender = null;
                }
                // The texture is deleted while the context is still current; destroySurface
                // unbinds it next.
                if (inputSurface != null) {
                    inputSurface.release();
                    inputSurface = null;
                }
                if (eglHelper != null) {
                    eglHelper.destroySurface();
                    eglHelper.finish();
                }
                // The thread ends after this task, and the looper drops later posts, so draws
                // after release never run.
                thread.quit();
            }
        });
    }

    @Override
    public SurfaceWrapper getDecodeInputSurface() {
        // A new wrapper each call; mSurface is null when setup failed or after release.
        SurfaceWrapper wrapper = new SurfaceWrapper();
        wrapper.mSurface = inputSurface != null ? inputSurface.mSurface : null;
        return wrapper;
    }

    @Override
    public boolean checkExtractSupport() {
        return false;
    }

    @Override
    public void setDrawMode(int mode) {
        // Only stored; draw does not read it.
        drawMode = mode;
    }

    @Override
    public void setFirstRenderListenr(RenderListenr l) {
        listener = l;
    }

    @Override
    public InputSurface getInputSurface() {
        return inputSurface;
    }

    /**
     * The next drawn frame is read back and handed to the listener's captureCallback.
     */
    @Override
    public void captureVideo() {
        // Several calls before the next draw still give one capture, since draw clears the flag.
        captureNext = true;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Direct and in native byte order so GL can read the floats; the position is reset to 0
        // for the reader.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
