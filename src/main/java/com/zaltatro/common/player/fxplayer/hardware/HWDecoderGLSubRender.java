/*
 * Mirrors each decoded video frame onto several extra surfaces, each showing a rectangular crop of
 * the frame. The constructor builds one SubRenderImpl per SubSurfaceInfo, and each one owns a
 * handler thread with its own EGL window surface. renderFrame posts a draw to every thread. Each
 * draw reads the current texture id and transform from the shared InputSurface and renders that
 * crop to its own surface. release posts a teardown to each thread and empties the list; most
 * other interface methods here do nothing or return null or false.
 */
package com.zaltatro.common.player.fxplayer.hardware;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.common.player.fxplayer.RenderParam;
import com.zaltatro.common.player.fxplayer.gles.HWGLSubRender;
import com.zaltatro.common.player.fxplayer.gles.core.EglContextWrapper;
import com.zaltatro.common.player.fxplayer.gles.core.EglHelperFactory;
import com.zaltatro.common.player.fxplayer.gles.core.GLBuilder;
import com.zaltatro.common.player.fxplayer.gles.core.IEglHelper;
import com.zaltatro.common.player.fxplayer.player.live.SubSurfaceInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;

public class HWDecoderGLSubRender implements IHWDecoderRender {
    private static final String TAG = "SubViewRender";
    /**
     * Filled once in the constructor and emptied by release; renderFrame and release walk it on
     * the caller's thread.
     */
    private List<SubRenderImpl> mRenderImpls = new LinkedList<>();


    private EglContextWrapper mParentWrapper;
    private boolean mNeedCut = false;
    private InputSurface mInputSurface;
    private RenderListenr mRenderListenr;

    /**
     * The parent wrapper, input surface and cut flag are stored before the loop because each
     * SubRenderImpl computes its texture coordinates from mNeedCut during construction and later
     * reads the other two on its render thread.
     */
    public HWDecoderGLSubRender(List<SubSurfaceInfo> list, EglContextWrapper wrapper, InputSurface inputSurface, boolean needCut) {
        Log.i(TAG, "init HWDecoderGLSubRender");
        if (needCut) {
            Log.i(TAG, "render needCut");
        }
        mParentWrapper = wrapper;
        mInputSurface = inputSurface;
        mNeedCut = needCut;
        for (SubSurfaceInfo info : list) {
            mRenderImpls.add(new SubRenderImpl(info));
        }
    }

    @Override
    public void addExtractFilter(HWGLRenderExtractFilter filter) {

    }

    @Override
    public void removeExtractFilter(HWGLRenderExtractFilter filter) {

    }

    @Override
    public EglContextWrapper getEglContext() {
        return null;
    }

    /**
     * Only posts a draw message per sub view and returns, so the drawing happens later on each sub
     * view's own thread.
     */
    @Override
    public void renderFrame() {
        for (SubRenderImpl impl : mRenderImpls) {
            impl.draw();
        }
    }

    @Override
    public void asyncUpdateSurface(Surface surface, int packedScreenSpecification, int density, int orientation) {

    }

    /**
     * Each impl queues its teardown asynchronously, so the EGL surfaces may still exist briefly
     * after this returns.
     */
    @Override
    public void release() {
        Log.i(TAG, "HWDecoderGLSubRender#release");
        for (SubRenderImpl impl : mRenderImpls) {
            impl.release();
        }
        mRenderImpls.clear();
    }

    @Override
    public synchronized IHWDecoderRender.SurfaceWrapper getDecodeInputSurface() {
        //sub view do not need create surface
        return null;
    }

    @Override
    public boolean checkExtractSupport() {
        return false;
    }

    @Override
    public void setDrawMode(int mode) {

    }

    @Override
    public void setFirstRenderListenr(IHWDecoderRender.RenderListenr l) {
        mRenderListenr = l;
    }

    @Override
    public InputSurface getInputSurface() {
        return null;
    }

    @Override
    public void captureVideo() {

    }

    private class SubRenderImpl {
        private SubSurfaceInfo mInfo;
        private HWGLSubRender mOESRender;
        private Surface mSurface;
        private RenderParam mParam;
        private IEglHelper mEglHelper;
        private final Object mLock = new Object();//渲染
        private HandlerThread mThread;
        private Handler mHandler;

        private static final int SUB_RENDER_INIT = 1;
        private static final int SUB_RENDER_DRAW = 2;
        private static final int SUB_RENDER_RELEASE = 3;

        /**
         * Starts the render thread at the end and queues initialisation first, so the EGL setup
         * always runs before any draw or release message on that thread.
         */
        public SubRenderImpl(SubSurfaceInfo info) {
            Log.i(TAG, "init SubRenderImpl");
            mInfo = info;
            mSurface = info.mSurface.getSurface();
            // The new view size is written under mLock, which the draw message also holds, so a
            // frame never sees a width without its matching height.
            info.mSurface.setChangeListener(new SubSurfaceInfo.IChangeListener() {
                @Override
                public void change(int w, int h) {
                    synchronized (mLock) {
                        mParam.width = w;
                        mParam.height = h;
                    }
                }
            });

            mParam = new RenderParam();
            mParam.width = info.mViewWidth;
            mParam.height = info.mViewHeight;
            // Full-screen quad corners in the same order as the four texture coordinates below:
            // top-left, bottom-left, top-right, bottom-right.
            mParam.vertexCoordBuffer = createFloatBuffer(new float[]{
                    -1f,
                    1f,
                    -1f,
                    -1f,
                    1f,
                    1f,
                    1f,
                    -1f
            });

            // info.x, y, w and h are percentages of the frame; e.g. x=25, w=50 gives u from 0.25
            // to 0.75, and y=0, h=50 gives v from 1 down to 0.5, since v counts up from the
            // bottom.
            mParam.textureCoordBuffer = createFloatBuffer(new float[]{
                    cut16_9to4_3(0 + info.x / 100f),
                    1 - info.y / 100f,
                    cut16_9to4_3(0 + info.x / 100f),
                    1 - info.y / 100f - info.h / 100f,
                    cut16_9to4_3(0 + info.x / 100f + info.w / 100f),
                    1 - info.y / 100f,
                    cut16_9to4_3(0 + info.x / 100f + info.w / 100f),
                    1 - info.y / 100f - info.h / 100f});

            // A dedicated looper thread keeps this sub view's EGL context current on one thread
            // for its whole life.
            mThread = new HandlerThread("SubView-Play");
            mThread.start();
            mHandler = new Handler(mThread.getLooper(), mHandlerCallback);
            mHandler.sendEmptyMessage(SUB_RENDER_INIT);

        }

        private Handler.Callback mHandlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SUB_RENDER_INIT: {
                        handleInitInternal();
                    }
                    break;
                    case SUB_RENDER_DRAW: {
                        synchronized (mLock) {
                            renderFrameInternal();
                        }
                    }
                    break;
                    case SUB_RENDER_RELEASE: {
                        handleRelease();
                    }
                    break;
                }
                return true;
            }

        };


        /**
         * When cutting is on, the 0..1 horizontal range is squeezed into the centre 0.125..0.875,
         * which is 0.75 of the width (4/3 divided by 16/9); e.g. 0.25 becomes 0.3125 and 0.75
         * becomes 0.6875.
         */
        private float cut16_9to4_3(float off) {
            if (!mNeedCut) {
                return off;
            } else {
                return (0.75f * off) + 0.125f;
            }
        }

        /**
         * Removing any pending draw before posting keeps at most one draw queued, so a slow
         * surface skips frames instead of building a backlog.
         */
        public void draw() {
            //Singe frame
            mHandler.removeMessages(SUB_RENDER_DRAW);
            mHandler.sendEmptyMessage(SUB_RENDER_DRAW);
        }

        /**
         * Pending draws and earlier release requests are dropped so exactly one teardown runs. The
         * size listener is cleared so later view changes no longer touch mParam.
         */
        public void release() {
            mHandler.removeMessages(SUB_RENDER_DRAW);
            mHandler.removeMessages(SUB_RENDER_RELEASE);
            mHandler.sendEmptyMessage(SUB_RENDER_RELEASE);
            mInfo.mSurface.setChangeListener(null);
        }

        /**
         * Runs on the render thread; the renderer is destroyed while its context is still current,
         * then the EGL surface and context, and quitting the looper last ends the thread.
         */
        private void handleRelease() {
            Log.i(TAG, "SubRenderImpl#handleRelease");
            if (mOESRender != null) {
                mOESRender.destroy();
                mOESRender = null;
            }
            mEglHelper.destroySurface();
            mEglHelper.finish();
            mThread.quit();
        }

        private void handleInitInternal() {
            Log.i(TAG, "SubRenderImpl#handleInitInternal");
            mEglHelper = EglHelperFactory.create(
                    new GLBuilder.SimpleEGLConfigChooser(true, 2),
                    new GLBuilder.DefaultContextFactory(2),
                    new GLBuilder.DefaultWindowSurfaceFactory());

            // Started with the parent context wrapper; the texture id taken from mInputSurface is
            // sampled in this context.
            mEglHelper.start(mParentWrapper);
            mEglHelper.createSurface(mSurface);
            mEglHelper.makeCurrent();
            mOESRender = new HWGLSubRender();
            mOESRender.init(true);
        }

        /**
         * Called with mLock held, so width and height cannot change between setting the viewport
         * and drawing.
         */
        private void renderFrameInternal() {
            mParam.texture = mInputSurface.getTextureId();
            mInputSurface.getTransformMatrix(mParam.textureCoordMatrix);
            GLES20.glViewport(0, 0, mParam.width, mParam.height);
            // Binding framebuffer 0 makes the draw go to this thread's window surface rather than
            // any offscreen target.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            mOESRender.draw(mParam);
            mEglHelper.swap();
        }

        /**
         * Direct buffer in native byte order with 4 bytes per float, rewound to position 0 so GL
         * reads from the first coordinate.
         */
        private FloatBuffer createFloatBuffer(float[] coords) {
            ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
            bb.order(ByteOrder.nativeOrder());

            FloatBuffer fb = bb.asFloatBuffer();
            fb.put(coords);
            fb.position(0);
            return fb;
        }
    }
}
