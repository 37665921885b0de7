/*
 * Wraps an Android MediaCodec H.264 or HEVC decoder for native code: create builds the format from
 * the parameter sets and makes the codec, init configures and starts it on a Surface, and the
 * caller then alternates queueInputBuffer and queueOutputBuffer. In OpenGL mode the codec writes
 * into the renderer's SurfaceTexture instead. queueOutputBuffer then releases a frame, waits for
 * the frame-available flag, asks the renderer to draw and waits for the draw callback, so each
 * frame passes through two flag-and-monitor pairs. stop, flush and release tear the codec down,
 * and native code is called back on the first good draw and on captures.
 */
package com.zaltatro.common.player.fxplayer.hardware;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

public class HWVideoGLDecoder {
    private final String TAG = "HWVideoGLDecoder";
    /**
     * Opaque native handle, passed back unchanged to both JNI callbacks.
     */
    private long mNativeContext;
    private MediaCodec mCodec;
    private MediaFormat mFormat;
    private MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int mDecWidth = -1;
    private int mDecHeight = 1;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Used as the render flag of releaseOutputBuffer; volatile so a change made through
     * enableVideo is seen by the thread running queueOutputBuffer.
     */
    volatile boolean mEnable = true;
    boolean mUseOpengl = false;

    private HWDecoderGLRender mHWDecoderGLRender;

    private Object mFrameSyncObject = new Object();     // guards mFrameAvailable
    private boolean mFrameAvailable = false;

    private Object mDrawedObject = new Object();     // guards mDrawed
    private boolean mDrawed = false;
    /**
     * Result code of the latest draw callback; queueOutputBuffer compares it with DRAW_NO_VIEW
     * after each draw wait.
     */
    private int mDrawReslust = HWDecoderGLRender.DRAW_NO_ERR;

    /**
     * Set on the first error-free draw so that JNI_renderCallback fires only once per decoder.
     */
    private boolean mFirstDrawed = false;

    public HWVideoGLDecoder(){
    }

    /**
     * Must run before init, which uses mUseOpengl, mWidth, mHeight, mFormat and mCodec set here.
     * Returns false only when the codec cannot be created; the format is built either way.
     */
    public boolean create(int M, int N, byte[] sps, byte[] pps, boolean useOpenGL) {
        mUseOpengl = useOpenGL;
        mWidth = M;
        mHeight = N;
        Log.i(TAG, "createVideoDecoder:w:" + M + "h:" + N + "sps:" + sps.length
                + "pps:"+pps.length + " ,useOpenGL : " + useOpenGL);
        String contentType = "video/avc";
        if (pps.length == 1) { // a one-byte pps marks HEVC input
            contentType = "video/hevc";
            // For HEVC the sps bytes go into csd-0 as given, with no start code added.
            ByteBuffer data = ByteBuffer.allocate(sps.length);
            data.put(sps);
            data.flip();
            mFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, M, N);
            mFormat.setByteBuffer("csd-0", data);
        } else {
            // The AVC sps and pps are each stored behind a 00 00 00 01 start code, so a 20-byte
            // sps becomes a 24-byte csd-0 buffer.
            byte[] header_sps = { 0, 0, 0, 1 };
            ByteBuffer sps_buffer = ByteBuffer.allocate(sps.length + 4);
            ByteBuffer pps_buffer = ByteBuffer.allocate(pps.length + 4);
            /**sps*/
            sps_buffer.put(header_sps);
            sps_buffer.put(sps);
            sps_buffer.flip();
            /**pps*/
            pps_buffer.put(header_sps);
            pps_buffer.put(pps);
            pps_buffer.flip();

            mFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, M, N);
            mFormat.setByteBuffer("csd-0", sps_buffer);
            mFormat.setByteBuffer("csd-1", pps_buffer);
        }
        // Surface colour format: decoded frames go to a Surface rather than to readable output
        // buffers.
        mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        try {
            mCodec = MediaCodec.createDecoderByType(contentType);
            return true;
        } catch (Exception e) {
            Log.e(TAG, contentType + "createVideoDecoder error:" + e.getMessage());
            return false;
        }
    }

    /**
     * In OpenGL mode the codec renders into the renderer's own input surface rather than the given
     * one, and the two listeners feed awaitNewImage and awaitDrawed; otherwise frames go straight
     * to the given surface.
     */
    boolean init(Object surface, int width, int height) {
        Surface render = (Surface) surface;
        if (mUseOpengl) {
            mHWDecoderGLRender = new HWDecoderGLRender(render, mWidth, mHeight, width, height);
            render = mHWDecoderGLRender.getInputSurface().mSurface;
            mHWDecoderGLRender.getInputSurface().mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);
            mHWDecoderGLRender.setFirstRenderListenr(new HWDecoderGLRender.RenderListenr() {

                @Override
                public void callback(int ret) {
                    // Raises mDrawed for awaitDrawed; if the previous draw was never awaited, it
                    // is overwritten and only logged.
                    synchronized(mDrawedObject) {
                        if (mDrawed) {
                            Log.e(TAG, "VideoDecoder mDrawed already set, frame could be dropped");
                        }
                        mDrawed = true;
                        mDrawReslust = ret;
                        if (!mFirstDrawed && ret == HWDecoderGLRender.DRAW_NO_ERR) {
                            mFirstDrawed = true;
                            JNI_renderCallback(mNativeContext);
                        }
                        mDrawedObject.notifyAll();
                    }
                }

                @Override
                public void captureCallback(int width, int height, byte[] buffer) {
                    JNI_captureCallback(mNativeContext, width, height, buffer);
                }
            });
        }
        try {
            mCodec.configure(mFormat, render, null, 0);
            mCodec.start();
            return true;

        } catch (Exception e) {
            Log.e(TAG, "init Decoder error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Has effect only in OpenGL mode once a renderer exists; the renderer applies the new surface
     * asynchronously.
     */
    void surfaceUpdate(Object surface, int left, int top, int right) {
        Log.d(TAG, "surface : " + surface + " ,width : " + left + " ,height : " + top);
        if (mUseOpengl && null != mHWDecoderGLRender) {
            mHWDecoderGLRender.asyncUpdateSurface((Surface) surface, left, top, right);
        }
    }

    // Replaces each 4-byte big-endian length prefix with the start code 00 00 00 01.
    void disposeData(byte[] data) {
        int i;
        // Each pass reads the 4-byte prefix as a big-endian length and jumps past it: prefix 00 00
        // 01 2C gives sum 300, so the next prefix is read at i + 304. A length that points past
        // the end throws, and queueInputBuffer reports that as -2.
        for (i = 0; i < data.length; ) {
            int sum = 0;
            for (int j = i; j <= i + 3; j++) {
                int index = (data[j]) & 0xff;
                // (3 - j) + i equals 3 - (j - i), so bytes at offsets 0 to 3 are shifted by 24,
                // 16, 8 and 0 bits.
                sum += index << (((3 - j) + i) * 8);
                if (j == i + 3)
                    data[j] = 0x01;
                else
                    data[j] = 0x00;
            }
            i = i + sum + 4;
        }

    }


    public void stop() {
        try {
            if(mCodec!=null) {
                mCodec.stop();
            }
            Log.i(TAG, "close media codec decoder!");
        } catch (Exception e) {
            Log.e(TAG, "stop codec error:" + e.getMessage());
            // After a failed stop the codec reference is gone, so later queueInputBuffer calls
            // return -1 and flush does nothing.
            mCodec = null;
        }
    }

    public void release() {
        try {
            mCodec.release();
            if (null != mHWDecoderGLRender) {
                mHWDecoderGLRender.release();
                mHWDecoderGLRender = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "release codec error:" + e.getMessage());
            mCodec = null;
        }
    }

    public void enableVideo(boolean enable){
        mEnable = enable;

    }

    /**
     * Rewrites the length prefixes in data in place, then copies the whole array into one input
     * buffer and queues size bytes stamped with curPosition. Returns 0 when queued, -1 with no
     * codec or when no input buffer frees up within 3000 µs, -2 if the rewrite fails and -3 on a
     * codec exception.
     */
    public int queueInputBuffer(byte[] data, int size, long curPosition) {

        if (null == mCodec) {
            Log.e(TAG, "decode error: mCodec is null!");
            return -1;
        }

        try {
            disposeData(data);

        } catch (Exception e) {
            Log.e(TAG, "disposeData error:" + e.getMessage());
            return -2;
        }

        try {
            ByteBuffer[] inputBuffers = mCodec.getInputBuffers();

            int inputBuffIndex = mCodec.dequeueInputBuffer(3000);
            if (inputBuffIndex >= 0) {

                ByteBuffer inputBuffer = inputBuffers[inputBuffIndex];
                inputBuffer.clear();
                inputBuffer.put(data);
                inputBuffer.flip();

                mCodec.queueInputBuffer(inputBuffIndex, 0, size, curPosition, 0);

                return 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "dequeueInputBuffer exception: " + e.getMessage());
            return -3;
        }

        return -1;
    }

    /**
     * Returns the presentation time of one released frame or a negative code: -1 when nothing is
     * ready within 1000 µs or an info code was handled, -2 or -3 on codec exceptions, and in
     * OpenGL mode -1 when no draw callback arrives in time and -10 when the draw result is below
     * DRAW_NO_VIEW.
     */
    public long queueOutputBuffer() {
        long presentationTimeUs = -1;
        int outputBufferIndex;
        try {
            outputBufferIndex = mCodec.dequeueOutputBuffer(info, 1000);
        } catch (Exception e) {
            Log.e(TAG, "dequeueOutputBuffer error:" + e.getMessage());
            return -2;
        }
        if (outputBufferIndex < 0) {
            switch (outputBufferIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    Log.w(TAG, "[VideoDecoder]output buffers have changed.");
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    MediaFormat oformat = mCodec.getOutputFormat();
                    // The decoder's real output size is kept for getDecWidth and getDecHeight,
                    // which return their initial values until this event.
                    mDecWidth = oformat.getInteger("width");
                    mDecHeight = oformat.getInteger("height");
                    Log.w(TAG, "[VideoDecoder]output format has changed to " + oformat);
                    break;
                default:
                    break;
            }
        } else {
            presentationTimeUs = info.presentationTimeUs;

            try {
                // mEnable decides whether this frame is rendered to the surface or dropped.
                mCodec.releaseOutputBuffer(outputBufferIndex, mEnable);
                // The order matters: the frame must reach the SurfaceTexture before renderFrame
                // draws it, and awaitDrawed then takes the matching draw callback.
                if (mUseOpengl) {
                    awaitNewImage();
                    mHWDecoderGLRender.renderFrame();
                    int ret = awaitDrawed();
                    presentationTimeUs = ret < 0 ? ret : presentationTimeUs;
                    if (mDrawReslust < HWDecoderGLRender.DRAW_NO_VIEW) {
                        presentationTimeUs = -10;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "releaseOutputBuffer error:" + e.getMessage());
                return -3;
            }
        }
        return presentationTimeUs;
    }

    public void flush() {
        try {
            if(mCodec != null) {
                mCodec.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDecWidth() {
        return mDecWidth;
    }

    public int getDecHeight() {
        return mDecHeight;
    }

    public void setDrawMode(int mode) {
        if (null != mHWDecoderGLRender) {
            mHWDecoderGLRender.setDrawMode(mode);
        }
    }

    public void captureVideo() {
        if (null != mHWDecoderGLRender) {
            mHWDecoderGLRender.captureVideo();
        }
    }

    private SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            synchronized (mFrameSyncObject) {
                if (mFrameAvailable) {
                    Log.e(TAG, "VideoDecoder mFrameAvailable already set, frame could be dropped");
                }
                mFrameAvailable = true;
                mFrameSyncObject.notifyAll();
            }
        }
    };

    /**
     * Waits at most once, for up to 40 ms, and clears the flag whether or not a frame came, so a
     * late frame's signal is taken by the next call.
     */
    public void awaitNewImage() {
        synchronized(mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    mFrameSyncObject.wait(40);
                    if (!mFrameAvailable) {
                        Log.e(TAG, "awaitNewImage timeout");
                    }
                    break;
                } catch (InterruptedException ie) {
                    Log.e(TAG, "awaitNewImage error=" + ie.getMessage());
                    break;
                }
            }
            mFrameAvailable = false;
        }
    }

    /**
     * Returns 0 if a draw was signalled before or during a single wait of up to 50 ms, else -1;
     * mDrawed is cleared in both cases.
     */
    public int awaitDrawed() {
        int ret = -1;
        synchronized(mDrawedObject) {
            if (mDrawed) {
                ret = 0;
            }
            while (!mDrawed) {
                try {
                    mDrawedObject.wait(50);
                    if (!mDrawed) {
                        Log.e(TAG, "awaitDrawed timeout");
                    }else {
                        ret = 0;
                    }
                    break;
                } catch (InterruptedException ie) {
                    Log.e(TAG, "awaitDrawed error=" + ie.getMessage());
                    break;
                }
            }
            mDrawed = false;
        }
        return ret;
    }

    public native void JNI_renderCallback(long userData);
    public native void JNI_captureCallback(long userData, int width, int height, byte[] buffer);


}
