/*
 * Feeds GL textures from caller threads into a hardware encoder core by redrawing them on a
 * dedicated HandlerThread into the core's input surface. Callers construct it, which initializes
 * the core and starts the thread. They then call create(glContext) to queue EGL setup, start(),
 * encode() once per frame, and finally stop(). stop() queues a final encoder call, and
 * releaseEncoder() then runs on that thread. Public methods are synchronized and only post
 * messages, so all GL and drawing work runs on one looper in posting order. Setup failures reach
 * the listener as 20, and encode or stop failures as 21.
 */
package com.zaltatro.shortvideo.media.record.codec;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.IEncoderListener;
import com.zaltatro.shortvideo.media.record.gles.EglCore;
import com.zaltatro.shortvideo.media.record.gles.FullFrameRect;
import com.zaltatro.shortvideo.media.record.gles.Texture2dProgram;
import com.zaltatro.shortvideo.media.record.gles.WindowSurface;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class HardVideoEncoderWrapper implements IVideoEncoder {
    public static final String TAG = HardVideoEncoderWrapper.class.getSimpleName();
    /**
     * Message codes for EncoderHandler, which handles them on the encoder thread.
     */
    public static final int MSG_EGL_CREATE = 0;
    public static final int MSG_VIDEO_ENCODE = 1;
    public static final int MSG_STOP_ENCODE = 2;

    private VideoEncoderCore mEncoder = null;
    private EglCore mEglCore;
    private WindowSurface mInputWindowSurface;
    private FullFrameRect mFullScreen;
    private EncoderHandler mHandler;
    private IEncoderListener mEncoderListener;
    /**
     * Set on the encoder thread once EGL setup finishes and reset by releaseEncoder(). It is
     * atomic because create() and isReady() read it from caller threads.
     */
    private AtomicBoolean mGlReady = new AtomicBoolean(false);
    private VideoStreamFormat mFormat;
    /**
     * Timestamp of the last frame queued. encode() refuses any timestamp not larger than this, so
     * frames are queued in strictly increasing time.
     */
    private long mLastEncoderTimestamp = -1;

    public HardVideoEncoderWrapper(VideoStreamFormat videoStreamFormat,
                                   IEncoderDataCallback callback, IEncoderListener listener) {
        mEncoderListener = listener;
        mFormat = videoStreamFormat;
        mEncoder = new VideoEncoderCore();
        mEncoder.setEncoderDataCallback(callback);
        // On failure the encoder is released, the listener gets 20, and mHandler stays null, so
        // create(), encode() and stop() do nothing.
        try {
            mEncoder.initialized(mFormat);
            //手动创建硬编开启的固定线程
            mHandler = getEncoderHandler();
        } catch (Exception e) {
            mEncoder.release();
            if (null != mEncoderListener) {
                mEncoderListener.onError(20);
            }
            SVLog.e(TAG, "failed create video encoder," + e.getMessage());
        }
    }

    public IEncoderListener getEncoderListener() {
        return mEncoderListener;
    }

    @Override
    public long getFormatInfo(byte[] dest_one, byte[] dest_two) {
        return mEncoder.getFormatInfo(dest_one, dest_two);
    }

    @Override
    public synchronized void create(EGLContext glContext) {
        SVLog.d(TAG, "Encoder: startRecording()");
        // Once setup is done, later calls return here. Before that, removeMessages keeps only the
        // newest pending create request in the queue.
        if (isReady()) {
            return;
        }

        if (mHandler != null) {
            mHandler.removeMessages(MSG_EGL_CREATE);
            mHandler.obtainMessage(MSG_EGL_CREATE, glContext).sendToTarget();
        }
    }

    @Override
    public synchronized void start() {
        if (mEncoder != null) {
            mEncoder.start();
        }

    }

    @Override
    public synchronized void encode(int textureId, float[] matrix, long timestamp, byte[] lyricByte) {
        // Drops the frame on a zero timestamp, a null matrix, a non-increasing timestamp, a
        // released core, or a handler never created because construction failed. For example,
        // after 40000 is queued, another 40000 is refused.
        if (!(timestamp != 0 && matrix != null && timestamp > mLastEncoderTimestamp && mEncoder != null && mHandler != null)) {
            SVLog.e(TAG, "can't encode video data!");
            return;
        }

        // A frame still waiting on the encoder thread is discarded in favour of this one, so no
        // backlog builds. The discarded frame's timestamp stays in mLastEncoderTimestamp.
        if (mHandler.hasMessages(MSG_VIDEO_ENCODE)) {
            SVLog.e(TAG, "remove msg MSG_VIDEO_ENCODE");
            mHandler.removeMessages(MSG_VIDEO_ENCODE);
        }
        // mLastEncoderTimestamp advances only when the core accepts the timestamp and the frame is
        // actually queued.
        if (mEncoder.canEncode(timestamp)) {
            mHandler.obtainMessage(MSG_VIDEO_ENCODE, new DataInfo(textureId, matrix, timestamp, lyricByte)).sendToTarget();
            mLastEncoderTimestamp = timestamp;
        } else {
            SVLog.i(TAG, "can not encode,timestamp:" + timestamp);
        }
    }

    @Override
    public synchronized void stop() {
        if (mHandler != null) {
            // Queued behind any pending frame, so that frame is drawn before the final encoder
            // call and the release.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_STOP_ENCODE));
        }
    }

    @Override
    public boolean isReady() {
        return mGlReady.get();
    }

    /**
     * Runs on the encoder thread. It builds an EGL core sharing the caller's context, wraps the
     * core's input surface and makes it current so the full-frame draw lands there. The mEglCore
     * check makes repeat calls do nothing.
     */
    private void handleBindEncoder(EGLContext glContext) {
        SVLog.d(TAG, "handleBindEncoder");
        if (mEglCore == null) {
            mEglCore = new EglCore(glContext, 1);
            mInputWindowSurface = new WindowSurface(mEglCore, mEncoder.getInputSurface(), true);
            mInputWindowSurface.makeCurrent();
            mFullScreen = new FullFrameRect(
                    new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D), false);
        }
    }

    /**
     * Expects handleBindEncoder() to have run, since the draw program and window surface are
     * created there. The order is: draw, stamp, swap to submit the frame, then let the core handle
     * sync and encode at the same timestamp.
     */
    private void handleEncodeData(DataInfo data) {
        /** 绘制纹理到编码器输入表面*/
        mFullScreen.drawFrame(data.mTextureID, data.mTransform);
        /**  把encoder surface上的渲染内容输出到编码器构造时设置的surface上, 此处为mediacodec的surface*/
        mInputWindowSurface.setPresentationTime(data.mTimestamp);
        mInputWindowSurface.swapBuffers();
        mEncoder.handleSyncFrame();
        mEncoder.encode(false, data.mTimestamp);
    }

    private void handleStopEncoder() {
        if (mEncoder != null) {
            // Final call into the core with true and -1; the handler's finally block releases
            // everything right after.
            mEncoder.encode(true, -1);
        }
    }

    /**
     * Releases in order: core, window surface, draw program, EGL core, then pending messages and
     * the encoder thread's looper, and clears the ready flag. It normally runs on the encoder
     * thread after a stop message.
     */
    public synchronized void releaseEncoder() {

        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }

        if (mInputWindowSurface != null) {
            mInputWindowSurface.release();
            mInputWindowSurface = null;
        }

        if (mFullScreen != null) {
            mFullScreen.release(false);
            mFullScreen = null;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quit();
        }

        mGlReady.getAndSet(false);
    }

    /**
     * Creates the thread, named after TAG, and a handler on its looper only once. Later calls
     * return the existing handler.
     */
    private EncoderHandler getEncoderHandler() {
        //自己创建编码线程
        if (mHandler == null) {
            HandlerThread encoderThread = new HandlerThread(TAG);
            encoderThread.start();
            mHandler = new EncoderHandler(this, encoderThread.getLooper());
        }

        return mHandler;
    }

    private static class EncoderHandler extends Handler {
        /**
         * Weak, so queued messages do not keep the wrapper alive. If it has been collected, the
         * handler empties its queue and quits its looper.
         */
        private WeakReference<HardVideoEncoderWrapper> mWeakReferencel;

        public EncoderHandler(HardVideoEncoderWrapper wrapper, Looper looper) {
            super(looper);
            mWeakReferencel = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            HardVideoEncoderWrapper wrapper = mWeakReferencel.get();
            if (wrapper == null) {
                removeCallbacksAndMessages(null);
                getLooper().quit();
                return;
            }

            IEncoderListener listener = wrapper.getEncoderListener();
            switch (what) {
                case MSG_EGL_CREATE: {
                    // 如果已经创建，则直接返回
                    if (wrapper.isReady()) {
                        break;
                    }
                    wrapper.handleBindEncoder((EGLContext) obj);
                    wrapper.mGlReady.getAndSet(true);
                    // Drops any further create requests queued while this one ran.
                    removeMessages(MSG_EGL_CREATE); //防止继续出发create
                }
                break;
                case MSG_VIDEO_ENCODE: {
                    try {
                        wrapper.handleEncodeData((DataInfo) obj);
                    } catch (IllegalStateException e) {
                        removeMessages(MSG_VIDEO_ENCODE);
                        SVLog.e(TAG, " handleEncodeData error:" + e.getMessage());
                        listener.onError(21);
                    }
                }
                break;
                case MSG_STOP_ENCODE: {
                    try {
                        wrapper.handleStopEncoder();
                    } catch (IllegalStateException e) {
                        SVLog.e(TAG, " handleStopEncoder error:" + e.getMessage());
                        listener.onError(21);
                    } finally {
                        try {
                            wrapper.releaseEncoder();
                        } catch (IllegalStateException e) {
                            ;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Per-frame payload carried in the message. The matrix and lyric arrays are stored by
     * reference, so caller changes made before the handler runs show up in the drawn frame.
     */
    public static class DataInfo {
        public int mTextureID;
        public float[] mTransform;
        public long mTimestamp;
        public byte[] mLyricByte;

        DataInfo(int textureID, float[] transform, long timestamp, byte[] lyrics) {
            mTextureID = textureID;
            mTransform = transform;
            mTimestamp = timestamp;
            mLyricByte = lyrics;
        }
    }

}
