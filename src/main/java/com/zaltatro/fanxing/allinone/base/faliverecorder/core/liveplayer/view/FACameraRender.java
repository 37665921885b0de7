/*
 * Renders camera frames on a GLSurfaceView's GL thread and passes them to a stream pusher, a side
 * preview, face detection and a chosen effect render. Camera bytes arrive on the camera callback
 * through a weakly held listener and are copied into shared ByteBuffers under mCameraDataLock,
 * while the SurfaceTexture path wakes the GL thread under mCameraLock. Each onDrawFrame throttles
 * to the camera fps, updates the texture and takes the texture, YUV or mixed path named by
 * mCameraInputType. It then runs the render's detection and drawing, draws to the screen and hands
 * the result to the pusher with face points, lyric and dance sync data. Most effect and camera
 * setters only forward to IRender or CameraHelper, and callers pair onResume with onPause and end
 * with onDestroy.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.zaltatro.common.player.fxplayer.pusher.PusherUtil;
import com.zaltatro.fanxing.allinone.base.camera.core.CameraDataSource.CameraDataListener;
import com.zaltatro.fanxing.allinone.base.detection.DetectionManager;
import com.zaltatro.fanxing.allinone.base.face.point.data.FacePointResult;
import com.zaltatro.fanxing.allinone.base.face.point.data.FacePointStore;
import com.zaltatro.fanxing.allinone.base.faliverecorder.config.DebugConfigHolder;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.LoadingCoverRenderHelper;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper.CameraHelper;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper.RenderHelper;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper.StreamMsgSendHelper;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper.SurfaceHelper;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.IFAStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render.AnimojiRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render.AvatarRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render.IRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render.StreamRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render.VirtualRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.AbsStarActionEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.FaceCutUploader;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CameraCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CaptureCallback2;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PictureCaptureCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.GenderDetectCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.DetectConfig;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.LivePusherListener;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PinchResultCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.SurfaceInitListener;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.VideoDataCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.VideoEffectCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.point.PointConvertor;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.Accelerometer;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GlMatrixUtils;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.TextureReader;
import com.zaltatro.fanxing.allinone.base.famultitask.dispatch.TaskDispatcher;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class FACameraRender implements GLSurfaceView.Renderer {
    private final String TAG = "FACameraRender";
    private final String RGBA_THREAD_TAG = "RGBA_Thread";

    /**
     * Values for the static mStreamType; onDrawFrame only gets past the capture notice when it
     * equals NORMAL_STREAM_HW, so NORMAL_STREAM_SW leaves frames undrawn and unpushed by this
     * class.
     */
    public static final int NORMAL_STREAM_HW = 1;
    public static final int NORMAL_STREAM_SW = 2;

    /**
     * Static, so setStreamType changes it for every instance at once; writeLyric also sends only
     * under NORMAL_STREAM_HW.
     */
    private static int mStreamType = NORMAL_STREAM_HW;

    /**
     * Latest lyric bytes from postLyricSync, guarded by this; writeLyric takes and clears it, so
     * each posted buffer is sent at most once and a newer post before the next pushed frame
     * replaces an unsent one.
     */
    private byte[] mLyricSyncBuffer;
    /**
     * Image size from setImageSize; onDrawFrame returns before drawing while either value is 0 or
     * less.
     */
    private int mImageWidth = 0;
    private int mImageHeight = 0;

    private SurfaceInitListener mOnSurfaceInited;

    private GLSurfaceView mGLSurfaceView;
    /**
     * Held while onDrawFrame updates the SurfaceTexture, while onPause releases the surface and
     * while onFrameAvailable runs, so a frame never updates a texture whose surface is being
     * released.
     */
    private Object mCameraLock = new Object();
    /**
     * Paired with the pauseDone flag in onPause so the calling thread can wait for the cleanup
     * queued on the GL thread.
     */
    private Object mLock = new Object();//onPause的同步锁
    /**
     * One-element texture name for the effect output, created lazily in preRender at the image
     * size and deleted and set to null in onPause, so the first frame after a pause creates it
     * again.
     */
    private int[] mOutTexture;

    /**
     * Throttling state for frameRateControl, all reset in onResume: the two times use -1 for not
     * yet set, mCameraRenderCount counts frames since the start time, and mLastSleepTime is the
     * sleep taken after the previous frame.
     */
    private long mLastRenderTime = -1;
    private int mCameraFps = 20;
    private int mCameraRenderCount = 0;
    private long mStartCameraTime = -1;
    private long mLastSleepTime = 0;

    /**
     * Matrix for drawing to the screen; starts as identity and is rewritten each frame by
     * GlMatrixUtils.calculateShowMatrix from the image and surface sizes.
     */
    private float[] showMatrix = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
    /**
     * Identity matrix built in the constructor and passed to the pusher and the video data
     * callback as the texture transform.
     */
    private float[] mIdentityMatrix = null;

    private SurfaceHelper mSurfaceHelper = null;
    private RenderHelper mRenderHelper = null;
    private CameraHelper mCameraHelper = null;

    private Context mContext;

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * Size of the RGBA buffers given to the preview and the detectors; -1 until setImageSize,
     * which makes it equal to the image size.
     */
    private int mDetectWidth = -1;
    private int mDetectHeight = -1;

    private PointConvertor mPointConvertor;
    /**
     * One of the Type constants; the constructor uses it to choose the IRender subclass and the
     * starting input mode.
     */
    private int mType = 0;

    private VideoEffectCallback mVideoEffectCB = null;
    private IFAStreamPusherManager mPusherManager;
    private LivePusherListener mLivePusherListener = null;
    private FaceCutUploader mFaceUpLoad = null;

    private Accelerometer mAccelerometer;
    private IRender mRender = null;

    private FAPreviewSurface glPreview;

    /**
     * Fraction of the detection width a face must exceed to count as too large; a debug percent of
     * 60 gives 0.6.
     */
    private float mFaceRate = DebugConfigHolder.debugFlags.getFaceRatePercent() / 100f;
    /**
     * dealOffset multiplies this by 1000 to compare it with wall-clock milliseconds.
     */
    private int mTimeThreshold = DebugConfigHolder.debugFlags.getFaceTimeThreshold();//隐藏时间，单位秒
    /**
     * Wall-clock start of the current timing of large faces, -1 when no timing is running.
     */
    private long mPreTime = -1;

    /**
     * Dance sync state for sendCustomInfo: mLastSeiTimestamp is the pusher time of the last sync
     * message and mStopSendSeiTimestamp the time until which stop messages keep going after the
     * effect ends.
     */
    private boolean mDanceStarting = false;
    private long mLastSeiTimestamp = 0;
    private long mStopSendSeiTimestamp = 0;
    /**
     * Set by showLoading and cleared by hideLoading; while set, the pusher receives the loading
     * cover texture instead of the camera picture, though the screen still shows the camera
     * picture.
     */
    private boolean shouldPushCover;
    private LoadingCoverRenderHelper loadingCoverRenderHelper;

    public void setGlPreview(FAPreviewSurface glPreview) {
        this.glPreview = glPreview;
    }

    /**
     * Kept here for the too-large-face notice in dealOffset and also forwarded to the current
     * render.
     */
    public void setLivePusherLisntener(LivePusherListener listener) {
        mLivePusherListener = listener;
        if (mRender != null) {
            mRender.setLivePusherLisntener(listener);
        }
    }

    public void setFaceCutUpload(FaceCutUploader upload) {
        mFaceUpLoad = upload;
    }

    /**
     * Static and also handed to IRender's static setter, so one config applies to every instance.
     */
    private static DetectConfig mDownload;

    public static void setDownload(DetectConfig download) {
        mDownload = download;
        IRender.setDownload(download);
    }

    /**
     * 是否镜像
     */
    public void setMirror(boolean mirror) {
        // Also read per frame: front-camera YUV conversion and detection mirror only when the
        // camera is front and this is false, so a change applies from the next frame, and a
        // RenderHelper made later in onSurfaceCreated takes the value too.
        mMirror = mirror;
        if (mRenderHelper != null) {
            mRenderHelper.setHorizontMirror(mMirror);
        }
    }

    public void setRecordManager(IFAStreamPusherManager pusherManager) {
        mPusherManager = pusherManager;
    }

    public void setVideoEffectCB(VideoEffectCallback callback) {
        mVideoEffectCB = callback;
    }

    /**
     * Volatile because it is set from the caller's thread and read on the GL thread each frame.
     */
    private volatile VideoDataCallback mVideoDataCallback;

    public void setVideoDataCallback(VideoDataCallback callback) {
        mVideoDataCallback = callback;
    }

    public FACameraRender(Context context, GLSurfaceView glSurfaceView) {
        this(context, glSurfaceView, 0);
    }

    public FACameraRender(Context context, GLSurfaceView glSurfaceView, @Type int type) {
        this(context, glSurfaceView, type, 1);
    }

    /**
     * With a null view the constructor returns at once and leaves mRender and mCameraHelper null,
     * so the forwarding methods do nothing. The avatar type starts in BUFFER_INPUT and gets no
     * accelerometer, so getCurrentOrientation gives 0 for it; live, emoticon and every other value
     * pick AnimojiRender, VirtualRender and StreamRender with an accelerometer. Only AvatarRender
     * receives version.
     */
    public FACameraRender(Context context, GLSurfaceView glSurfaceView, @Type int type, int version) {
        if (glSurfaceView == null) {
            return;
        }
        mType = type;
        if (mType == Type.avatar) {
            mCameraInputType = CameraInputType.BUFFER_INPUT;
        }

        // Only the application context is kept in a field; the render subclasses below still
        // receive the context as passed.
        mContext = context.getApplicationContext();
        mGLSurfaceView = glSurfaceView;
        this.mPointConvertor = new PointConvertor();
        mIdentityMatrix = new float[16];
        Matrix.setIdentityM(mIdentityMatrix, 0);

        mCameraHelper = new CameraHelper();

        if (isAvatar()) {
            mRender = new AvatarRender(mGLSurfaceView, context, this, version);
        } else if (mType == Type.live) {
            mAccelerometer = new Accelerometer(DebugConfigHolder.debugFlags.getContext());
            mRender = new AnimojiRender(mGLSurfaceView, context, this);
        } else if (mType == Type.emoticon) {
            mAccelerometer = new Accelerometer(DebugConfigHolder.debugFlags.getContext());
            mRender = new VirtualRender(mGLSurfaceView, context, this);
        } else {
            mAccelerometer = new Accelerometer(DebugConfigHolder.debugFlags.getContext());
            mRender = new StreamRender(mGLSurfaceView, context, this);
        }
    }

    /**
     * Runs on the GL thread whenever a new EGL surface is created, so the RenderHelper is released
     * and rebuilt for the new context and the current mirror setting reapplied before the render
     * sets up its own GL state.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (mVideoEffectCB != null) {
            mVideoEffectCB.onVideoEffectResumed();
        }
        if (mRenderHelper != null) {
            mRenderHelper.release();
        }
        mRenderHelper = new RenderHelper();
        mRenderHelper.setHorizontMirror(mMirror);
        if (mRender != null) {
            mRender.onSurfaceCreated(gl, config);
        }
    }

    /**
     * Only the surface size is stored; RenderHelper gets the image and detection sizes, which
     * preRender repeats on every frame, so a size set later by setImageSize still applies. The
     * listener is called on the GL thread.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (mRenderHelper != null) {
            mRenderHelper.surfaceChange(mImageWidth, mImageHeight, mDetectWidth, mDetectHeight);
        }
        if (mOnSurfaceInited != null) {
            mOnSurfaceInited.onSurfaceInit();
        }
        Log.d(TAG, "onSurfaceChanged is ok, thread=" + Process.myTid());
    }

    /**
     * Called on the GL thread for each requested render; it returns before drawing until
     * setImageSize has given a positive size and both helpers exist, that is after onResume and
     * onSurfaceCreated.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (mImageWidth <= 0 || mImageHeight <= 0 || mSurfaceHelper == null || mRenderHelper == null) {
            return;
        }

        // Counted before throttling, so getVideoAcquireFrames also counts frames that later stop
        // early.
        mAcquireFrames++;
        frameRateControl();

        // The input type is read once because enableAnimoji, disableAnimoji and the camera thread
        // can change it during a frame; the whole frame then follows one path.
        CameraInputType inputType = mCameraInputType;
        preRender();

        long timestamp;

        float[] textureMatrix = null;
        // isDependTexture is true for every input type, so the texture is updated whenever a
        // SurfaceHelper exists, under the same lock onPause uses to release the surface.
        synchronized (mCameraLock) {
            if (inputType.isDependTexture()) {
                // 使用摄像头生成的graphic buffer数据来生成纹理，取决于setSurfaceTexture（）,配合SurfaceTexture一起使用！！
                if (mSurfaceHelper != null) {
                    // The returned transform matrix is only used as a null check: the mixed path
                    // below drops the frame when it is null.
                    textureMatrix = mSurfaceHelper.updateTexImage();
                }
            }
            // Taken once, right after the texture update, and used to tag this frame's pushed
            // picture, face SEI, dance sync and lyric data alike.
            timestamp = PusherUtil.getCTime();
            if (mPusherManager != null) {
                mPusherManager.onCaptureAVFrame(true);
            }
        }

        // Under any stream type other than NORMAL_STREAM_HW the frame ends after the capture
        // notice, so nothing is drawn, pushed or captured.
        if (mStreamType != NORMAL_STREAM_HW) {
            return;
        }

        RotatedDetectBuffer rotatedBuffer = null;

        /* 如果只有cpu输入模式，写入数据并返还有效的cpu输出buf，输出yuv */
        boolean hasYUV = inputType == CameraInputType.BUFFER_INPUT;
        /* 如果纹理/cpu复合模式，写入数据并返还纹理id和有效的cpu输出buf */
        boolean isNVInputMix = inputType == CameraInputType.TEXTURE_AND_BUFFER_INPUT;

        int pixelID = -1;

        ByteBuffer pixelBuf = null;
        // BUFFER_INPUT hands on the YUV copy and leaves pixelID at -1 until the render returns
        // one; the mixed path preprocesses the texture and converts the camera bytes to RGBA on
        // the CPU; TEXTURE_INPUT takes both the texture and the RGBA readback from
        // RenderHelper.preProcess.
        if (hasYUV) {
            copyToYUVBuffer();
            pixelBuf = mYUVByteBuf;
        } else if (isNVInputMix) {
            if (textureMatrix == null) {
                return;
            }
            // preProcess gets false here, where the RGBA comes from corvertCameraBuf, and true in
            // the branch below, where getProceedRGBABuffer is read.
            pixelID = mRenderHelper.preProcess(mSurfaceHelper.getTextureID(), false);
            corvertCameraBuf();
            pixelBuf = mRGBAByteBuf;
        } else {
            pixelID = mRenderHelper.preProcess(mSurfaceHelper.getTextureID(), true);
            pixelBuf = mRenderHelper.getProceedRGBABuffer();
        }
        queueBufferToPreView(pixelBuf, hasYUV);
        FaceDetectInfo info = null;
        /* 渲染效果 */
        if (mRender != null) {
            // Detection size is set on every frame because the YUV path uses the capture size with
            // its fields swapped instead of the detect size.
            mRender.setImageSize(mImageWidth, mImageHeight, getRealDetectWidth(hasYUV), getRealDetectHeight(hasYUV));
            boolean isFrontCamera = mCameraHelper.getCameraID() == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // YUV buffers carry a rotation of 270 for the front camera and 90 for the back,
            // mirrored only for an unmirrored front camera; RGBA buffers pass 0 with no mirroring.
            if (hasYUV) {
                rotatedBuffer = new RotatedDetectBuffer(pixelBuf, mIsNvV ? 3 : 2,
                        getRealDetectWidth(hasYUV), getRealDetectHeight(hasYUV), isFrontCamera && !mMirror, mCameraHelper.getCameraID(),
                        isFrontCamera ? 270 : 90);
            } else {
                rotatedBuffer = new RotatedDetectBuffer(pixelBuf, 1, getRealDetectWidth(hasYUV), getRealDetectHeight(hasYUV), false, mCameraHelper.getCameraID(),
                        0);
            }

            // These detection results drive the render's drawing, the pushed face points, the
            // large-face check and the capture callback of this frame.
            info = mRender.detect(rotatedBuffer, pixelID, getCurrentOrientation());

            pixelID = mRender.onDrawFrame(pixelID, info, mOutTexture);
        }

        if (mVideoDataCallback != null) {
            mVideoDataCallback.out(mIdentityMatrix, pixelID);
        }

        // With render scale on, glScaleViewport shrinks and moves the viewport; otherwise it
        // covers the whole surface.
        if (mUseRenderScale) {
            glScaleViewport();
        } else {
            GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        }
        GlMatrixUtils.calculateShowMatrix(showMatrix, mImageWidth, mImageHeight, mSurfaceWidth, mSurfaceHeight);

        // The screen always shows pixelID; the cover chosen below replaces only what goes to the
        // pusher.
        mRenderHelper.draw(showMatrix, pixelID);
        int afterCoverPixelID;
        if (shouldPushCover) {
            // The cover helper is made on first use, on the GL thread, and then reused for every
            // later loading frame.
            if (loadingCoverRenderHelper == null) {
                loadingCoverRenderHelper = new LoadingCoverRenderHelper();
            }
            afterCoverPixelID = loadingCoverRenderHelper.genCoverTexture();
        } else {
            afterCoverPixelID = pixelID;
        }
        // A -1 texture, which stays when no render exists on the YUV path, skips pushing; lyric
        // data is written only on frames that are pushed.
        if (afterCoverPixelID != -1 && mPusherManager != null) {
            // check, which times large faces and uploads face data, runs only when the pusher
            // reports the frame as handled.
            if (disponseData(afterCoverPixelID, info, timestamp, hasYUV)) {
                check(info, pixelBuf, hasYUV);
            }
            writeLyric(timestamp);
        }

        // Capture reads the uncovered texture, so a capture during loading still gets the camera
        // picture.
        capture(pixelID, info, hasYUV);
    }

    /**
     * In YUV mode the detection width is mCapHeight and the height mCapWidth; with mCapWidth 720
     * and mCapHeight 1280 that gives 1280 by 720. Other modes use the detect size.
     */
    private int getRealDetectWidth(boolean hasYUV) {
        return hasYUV ? mCapHeight : mDetectWidth;
    }

    private int getRealDetectHeight(boolean hasYUV) {
        return hasYUV ? mCapWidth : mDetectHeight;
    }


    /**
     * 添加缓存的buffer到GLPreview里面
     */
    private void queueBufferToPreView(final ByteBuffer buffer, final boolean hasYUV) {
        // RGBA buffers go straight to the preview; YUV is first converted on the RGBA_Thread
        // queue, so the GL thread does not wait for the CPU conversion. glPreview is checked again
        // inside the runnable because setGlPreview may clear it before it runs.
        if (glPreview != null) {
            if (!hasYUV) {
                glPreview.queueBuffer(buffer, mDetectWidth, mDetectHeight);
            } else {
                TaskDispatcher.post(RGBA_THREAD_TAG, 3, new Runnable() {
                    @Override
                    public void run() {
                        if (glPreview != null) {
                            ByteBuffer tansformBuffer = transformRGBABufferFromYUVBuffer();
                            glPreview.queueBuffer(tansformBuffer, mDetectWidth, mDetectHeight);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the RGBA_Thread. It copies mYUVByteBuf into mTmpCopyYUVByteBuf under mCameraDataLock
     * and converts outside the lock, so the camera and GL threads are not held during scaling.
     * When no new YUV arrived since the last copy it returns the earlier RGBA result, so
     * back-to-back runnables convert once; it returns null while the buffers are missing.
     */
    private ByteBuffer transformRGBABufferFromYUVBuffer() {
        ByteBuffer buffer = this.mYUVByteBuf;
        CameraHelper cameraHelper = this.mCameraHelper;
        if (buffer != null && cameraHelper != null) {
            synchronized (mCameraDataLock) {
                if (!mHasYUVBufferUpdate && mRGBAByteBuf != null) {
                    return mRGBAByteBuf;
                }
                if (mTmpCopyYUVByteBuf == null) {
                    mTmpCopyYUVByteBuf = ByteBuffer.allocateDirect(buffer.capacity());
                }
                // The snapshot buffer is sized from the YUV buffer's capacity on first use and
                // rewound before each copy.
                mTmpCopyYUVByteBuf.rewind();
                mTmpCopyYUVByteBuf.put(buffer);
                mHasYUVBufferUpdate = false;
            }
            boolean isFrontCamera = cameraHelper.getCameraID() == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Input is read as mCapHeight by mCapWidth and output written as mDetectHeight by
            // mDetectWidth, turned 270 for the front camera and 90 for the back.
            PusherUtil.yuvScaleRorateToRGB(mTmpCopyYUVByteBuf, mScaleByteBuf, mRGBAByteBuf, mIsNvV,
                    mCapHeight, mCapWidth, mDetectHeight, mDetectWidth/* outW, outH */,
                    isFrontCamera ? 270 : 90, isFrontCamera && !mMirror/* Is mirror */);
            return mRGBAByteBuf;
        }
        return null;
    }

    /**
     * Also sets the fps that frameRateControl divides by, and ties the detect size to the image
     * size. Buffers are allocated only once the capture size is known as well, since initBuf skips
     * any size of 0 or less.
     */
    public void setImageSize(int width, int height, int fps) {
        mImageWidth = width;
        mImageHeight = height;
        mCameraFps = fps;
        Log.d(TAG, "FACameraRender setImageSize " + width + "  " + height);

        mDetectWidth = width;
        mDetectHeight = height;
        initBuf(mCapWidth, mCapHeight, width, height);

        if (mRender != null) {
            mRender.setImageSize(mImageWidth, mImageHeight, mDetectWidth, mDetectHeight);
        }
    }

    /**
     * Counts every onDrawFrame that passes the size check, since the last resetVideoAcquireFrames.
     */
    public int getVideoAcquireFrames() {
        return mAcquireFrames;
    }

    public void resetVideoAcquireFrames() {
        mAcquireFrames = 0;
    }

    public void setOnSurfaceInitListener(SurfaceInitListener listener) {
        mOnSurfaceInited = listener;
    }

    /**
     * The SurfaceHelper is kept across pauses; only its surface is created again, with
     * mOnFrameAvailableListener, and handed to the camera. Passing false leaves opening the camera
     * to a later openCamera call, and the throttle state is reset so timing restarts from the
     * first frame after resume.
     */
    public void onResume(boolean openCameraNow) {
        if (mAccelerometer != null) {
            mAccelerometer.start();
        }

        if (openCameraNow) {
            openCamera();
        }
        if (mSurfaceHelper == null) {
            mSurfaceHelper = new SurfaceHelper();
        }

        if (mCameraInputType.isDependTexture()) {
            mSurfaceHelper.createSurface(mOnFrameAvailableListener);
            mCameraHelper.setSurfaceTexture(mSurfaceHelper.getSurface());
        }

        if (mRenderHelper != null) {
            mRenderHelper.resetAdjust();
        }

        mLastRenderTime = -1;
        mCameraRenderCount = 0;
        mStartCameraTime = -1;
        mLastSleepTime = 0;
    }

    public void onResume() {
        onResume(true);
    }

    /**
     * Stops the sensor and the camera and releases the surface under mCameraLock, then queues GL
     * cleanup and blocks the caller for at most 1000 ms until it signals. pauseDone is checked
     * inside mLock, so a cleanup that already ran does not keep the caller waiting; if the GL
     * thread never runs the runnable, the caller goes on after the timeout.
     */
    public void onPause() {
        if (mAccelerometer != null) {
            mAccelerometer.stop();
        }

        closeCamera();
        synchronized (mCameraLock) {
            if (mSurfaceHelper != null) {
                mSurfaceHelper.releaseSurface();
            }
        }
        final boolean[] pauseDone = new boolean[1];
        if (mGLSurfaceView != null) {
            mGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mSurfaceHelper != null) {
                        mSurfaceHelper.deleteTexture();
                    }

                    // Dropping the output texture makes preRender create it again at the current
                    // image size on the next frame.
                    if (mOutTexture != null) {
                        if (mOutTexture[0] != -1) {
                            GLES20.glDeleteTextures(1, mOutTexture, 0);
                            mOutTexture = null;
                        }
                    }
                    if (mRender != null) {
                        mRender.onPause();
                    }
                    // The signal comes before the paused callback, so the caller may return while
                    // onVideoEffectPaused is still running.
                    synchronized (mLock) {
                        pauseDone[0] = true;
                        mLock.notify();
                    }
                    if (mVideoEffectCB != null) {
                        mVideoEffectCB.onVideoEffectPaused();
                        Log.d(TAG, "onVideoEffectDestoryed ");
                    }
                }
            });
        }
        synchronized (mLock) {
            try {
                if (!pauseDone[0]) {
                    mLock.wait(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void onDestroy() {
        onDestroy(true);
    }

    /**
     * GL objects are freed through queueEvent on the GL thread; the view field is cleared right
     * after queueing, so later camera frames no longer request renders, and nulling mRenderHelper
     * there makes any later onDrawFrame return at once. Passing false leaves the camera for the
     * caller to release.
     */
    public void onDestroy(boolean releaseCamera) {
        if (releaseCamera && mCameraHelper != null) {
            mCameraHelper.releaseCamera();
        }
        if (mSurfaceHelper != null) {
            mSurfaceHelper.releaseSurface();
        }

        if (mGLSurfaceView != null) {
            mGLSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mSurfaceHelper != null) {
                        mSurfaceHelper.deleteTexture();
                    }

                    if (mFaceUpLoad != null) {
                        mFaceUpLoad.release();
                        mFaceUpLoad = null;
                    }

                    if (mRender != null) {
                        mRender.onDestroy();
                    }

                    if (mRenderHelper != null) {
                        mRenderHelper.release();
                        mRenderHelper = null;
                    }
                }
            });
            mGLSurfaceView = null;
        }
        setVideoEffectCB(null);

        releaseHandDetection();
    }

    /**
     * Sleeps the GL thread so frames do not outrun mCameraFps, which must be positive as it is a
     * divisor. A frame sleeps out the rest of its 1000 / mCameraFps ms only if it came sooner than
     * that and the frame count is not behind the elapsed time. At 20 fps the budget is 50 ms: 30
     * ms after the last frame, with 40 frames done in 1900 ms (38 due), it sleeps 20 ms.
     */
    private void frameRateControl() {
        long curTime = SystemClock.uptimeMillis();
        long duration = mStartCameraTime != -1 ? curTime - mStartCameraTime : 0;
        // The previous sleep is taken out of the gap so it does not count as frame time. The first
        // frame counts as 50 ms: at 20 fps that equals the budget and it does not sleep, while at
        // 10 fps it sleeps 50 ms.
        long countDuration = mLastRenderTime == -1 ? 50 : (curTime - mLastRenderTime - mLastSleepTime);
        int sleepTime = 0;

        if (countDuration < 1000 / mCameraFps && duration * mCameraFps / 1000 <= mCameraRenderCount) {
            sleepTime = (int) (1000 / mCameraFps - countDuration);
        }

        mLastRenderTime = SystemClock.uptimeMillis();
        if (mStartCameraTime == -1) {
            mStartCameraTime = mLastRenderTime;
        }
        mCameraRenderCount++;

        if (sleepTime > 0) {
            mLastSleepTime = sleepTime;
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            mLastSleepTime = 0;
        }
    }

    public static void setStreamType(int n) {
        mStreamType = n;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public void postLyricSync(byte[] infoBytes) {
        synchronized (this) {
            mLyricSyncBuffer = infoBytes;
        }
    }

    public void setFilter(int index, String name, float alpha) {
        if (mRender != null) {
            mRender.setFilter(index, name, alpha);
        }
    }

    public void setBeauty(int type, float alpha) {
        if (mRender != null) {
            mRender.setBeauty(type, alpha);
        }
    }

    public void startSticker(String path, int orientation, int num, int width, int height) {
        if (mRender != null) {
            mRender.startSticker(path, orientation, num, width, height);
        }
    }

    public void stopSticker(boolean isPause) {
        if (mRender != null) {
            mRender.stopSticker(isPause);
        }
    }

    public void setEmoticonPath(String path) {
        if (mRender != null) {
            mRender.setEmoticonPath(path);
        }
    }

    public void setEmoticonEnable(boolean b) {
        if (mRender != null) {
            mRender.setEmoticonEnable(b);
        }
    }

    public void setMakeUp(BeautyMakeupItem item) {
        if (mRender != null) {
            mRender.setMakeUp(item);
        }
    }

    private CaptureCallback2 captureCallBack;

    /**
     * Registers a one-shot callback; the next frame that reaches capture reads the texture and
     * clears it, and a second call before that frame replaces the first callback, which then never
     * fires.
     */
    public void captureImage(CaptureCallback2 callback) {
        synchronized (this) {
            captureCallBack = callback;
        }
    }

    public void setInitCallback(InitCallback callback) {
        if (mRender != null) {
            mRender.setInitCallback(callback);
        }
    }

    /**
     * Without a render the callback still gets -1, so a caller waiting on it hears back.
     */
    public void changeSticker(String aniPath, int triggerActionType, PinchResultCallback callback) {
        if (mRender != null) {
            mRender.changeSticker(aniPath, triggerActionType, callback);
        } else {
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }

    public void changeSticker(String aniPath, int triggerActionType) {
        if (mRender != null) {
            mRender.changeSticker(aniPath, triggerActionType, null);
        }
    }

    public void setAvatarBackgroundFromPath(String path) {
        if (mRender != null) {
            mRender.setAvatarBackgroundFromPath(path);
        }
    }

    public void preloadAnimation(String animationPath) {
        if (mRender != null) {
            mRender.preloadAnimation(animationPath);
        }
    }

    public void setAvatarAnimation(String path) {
        if (mRender != null) {
            mRender.setAvatarAnimation(path);
        }
    }

    public void setAvatarListAnimation(List<AbsStarActionEntity> list) {
        if (mRender != null) {
            mRender.setAvatarListAnimation(list);
        }
    }

    public void applyMaterial(MaterialType type, String path) {
        if (mRender != null) {
            mRender.applyMaterial(type, path);
        }
    }

    public void removeMaterial(MaterialType type) {
        if (mRender != null) {
            mRender.removeMaterial(type);
        }
    }

    public void clearMaterials() {
        if (mRender != null) {
            mRender.clearMaterials();
        }
    }

    public void changeMaterialColor(MaterialType type, String... colors) {
        if (mRender != null) {
            mRender.changeMaterialColor(type, colors);
        }
    }

    public void changeSkinColor(String... colors) {
        if (mRender != null) {
            mRender.changeSkinColor(colors);
        }
    }


    public void setFacingMode(int facingMode) {
        if (mRender != null) {
            mRender.setFacingMode(facingMode);
        }
    }

    public void setCameraLookAt(float[] popsition, float[] target, float fov) {
        if (mRender != null) {
            mRender.setCameraLookAt(popsition, target, fov);
        }
    }

    public void rotate(float deltaX) {
        if (mRender != null) {
            mRender.rotate(deltaX);
        }
    }


    public void updateBoneControllerInfo(int type, float value) {
        if (mRender != null) {
            mRender.updateBoneControllerInfo(type, value);
        }
    }


    public void getPinchConfig(AvatarListener listener) {
        if (mRender != null) {
            mRender.getPinchConfig(listener);
        }
    }

    public void loadPinchConfig(String path) {
        if (mRender != null) {
            mRender.loadPinchConfig(path);
        }
    }

    public float[] getCurrentPosition() {
        if (mRender == null) {
            return null;
        } else {
            return mRender.getCurrentPosition();
        }
    }

    public float[] getCurrentTarget() {
        if (mRender == null) {
            return null;
        } else {
            return mRender.getCurrentTarget();
        }
    }

    /**
     * Sent at once with the pusher's current time and custom data type 61, the type dance sync
     * also uses, unlike writeLyric's 63 which waits for a pushed frame; message must be non-null
     * when a pusher is set.
     */
    public void sendPcSyncLyricMessage(byte[] message) {
        if (mPusherManager != null) {
            mPusherManager.writeCustomData(message, message.length, 61, PusherUtil.getCTime());
        }
    }

    /**
     * Without an accelerometer the orientation is 0. Otherwise the direction moves down by one and
     * 0 wraps through the XOR: 0 gives 3, 1 gives 0, 2 gives 1 and 3 gives 2.
     */
    private int getCurrentOrientation() {
        if (mAccelerometer == null) {
            return 0;
        }

        int result = Accelerometer.getDirection();
        if (result - 1 < 0) {
            return (result ^ 3);
        } else {
            return result - 1;
        }
    }

    /**
     * 相机
     */
    public void setCameraCallback(CameraCallback callback) {
        if (mCameraHelper != null) {
            mCameraHelper.setCameraCallback(callback);
        }
    }

    public void openCamera() {
        if (mCameraHelper != null) {
            mCameraHelper.openCamera(mCameraDataCB);
        }
    }

    public void closeCamera() {
        if (mCameraHelper != null) {
            mCameraHelper.closeCamera();
        }
    }

    public void releaseCamera() {
        if (mCameraHelper != null) {
            mCameraHelper.releaseCamera();
        }
    }

    public void switchCamera() {
        if (mCameraHelper != null) {
            mCameraHelper.switchCamera();
        }
    }

    public void setFrontCamera(boolean frontCamera) {
        if (mCameraHelper != null) {
            mCameraHelper.setFrontCamera(frontCamera);
        }
    }

    /**
     * Reports true when no camera helper exists.
     */
    public boolean isFrontCamera() {
        if (mCameraHelper != null) {
            return mCameraHelper.isFrontCamera();
        }
        return true;
    }

    /**
     * Stores the size as given, though copyCameraBuf later sets these fields to the helper's
     * height and width in that order; buffers are allocated here only when still null and all four
     * sizes are positive.
     */
    public void setCaptureSize(int width, int height) {
        mCapWidth = width;
        mCapHeight = height;
        initBuf(mCapWidth, mCapHeight, mDetectWidth, mDetectHeight);
        if (mCameraHelper != null) {
            mCameraHelper.setCaptureSize(width, height);
        }
    }

    public void enableFlashLight(boolean enable) {
        if (mCameraHelper != null) {
            mCameraHelper.enableFlashLight(enable);
        }
    }

    public boolean isFlashLightEnabled() {
        if (mCameraHelper != null) {
            return mCameraHelper.isFlashLightEnabled();
        }

        return false;
    }

    /**
     * Runs on the camera thread for every frame: the bytes are always copied and sent to the AI
     * detectors, but renders are requested from here only in the buffer and mixed modes, while
     * TEXTURE_INPUT renders on the SurfaceTexture's frame signal instead.
     */
    private void onCameraData(byte[] data, boolean isNV21) {
        copyCameraBuf(data, isNV21);
        submitDetectFrame(data, isNV21);
        if (!mCameraInputType.needProcessOnCameraData()) {
            return;
        }
        if (mGLSurfaceView != null) {
            mGLSurfaceView.requestRender();
        }
        if (mRenderHelper != null) {
            // The second argument is true for every type except other.
            mRenderHelper.adjustMatrix(mCameraHelper.getCameraID(), mType == Type.avatar || mType == Type.live || mType == Type.emoticon);
        }

        if (glPreview != null) {
            glPreview.requestRender();
        }
    }

    /**
     * The AI detectors that the tag's recognition enabled read RGBA pixels, which their nets take at
     * 224 x 224: the camera's frame goes to them as the preview shows it (turned upright, mirrored
     * for the front camera), in RGBA at that size.
     */
    private void submitDetectFrame(byte[] data, boolean isNV21) {
        // Frames shorter than a full capture at the helper's own size are skipped; 1280 by 720
        // needs 1,382,400 bytes. No scale buffer is given, and mAiDetectBuf is a heap buffer, so
        // array() returns its backing bytes, reused for every frame.
        if (mCameraHelper == null) {
            return;
        }
        int capWidth = mCameraHelper.getCapWidth();
        int capHeight = mCameraHelper.getCapHeight();
        if (capWidth <= 0 || capHeight <= 0 || data.length < capWidth * capHeight * 3 / 2) {
            return;
        }
        boolean isFrontCamera = mCameraHelper.getCameraID() == Camera.CameraInfo.CAMERA_FACING_FRONT;
        PusherUtil.yuvScaleRorateToRGB(ByteBuffer.wrap(data), null, mAiDetectBuf, isNV21, capWidth, capHeight,
                AI_DETECT_SIZE, AI_DETECT_SIZE, isFrontCamera ? 270 : 90, isFrontCamera && !mMirror);
        DetectionManager.getInstance().submitFrame(mAiDetectBuf.array(), AI_DETECT_SIZE, AI_DETECT_SIZE);
    }

    private FileOutputStream mTestFile = null;
    private int mTestIndex = 0;

    private void writeYuvToFile(byte[] yuvData) {
        if (mTestFile == null) {
            try {
                mTestFile = new FileOutputStream(new File("/sdcard/shabi.yuv"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (mTestIndex++ < 5) {
            try {
                mTestFile.write(yuvData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The listener holds the renderer only weakly, so handing it to CameraHelper does not keep a
     * discarded renderer alive; it is made at field setup, before the constructor body runs.
     */
    private CameraDataListener mCameraDataCB = new InnerCameraDataCBImpl(this);

    /**
     * 手势识别
     */
    public void initHandDetection(String path) {
        if (mRender != null) {
            mRender.initHandDetection(path);
        }
    }

    public void releaseHandDetection() {
        if (mRender != null) {
            mRender.releaseHandDetection();
        }
    }

    /**
     * 开启手势识别
     */
    public void startHandDetection() {
        if (mRender != null) {
            mRender.startHandDetection();
        }
    }

    public void setGestureAnimationResources(int handTrigger, String aniPath) {
        if (mRender != null) {
            mRender.setGestureAnimationResources(handTrigger, aniPath);
        }
    }

    public boolean getInitHandDetectResult() {
        if (mRender != null) {
            return mRender.getInitHandDetectResult();
        }

        return false;
    }

    /**
     * 性别识别
     */

    public void startGerderDetection(String path, GenderDetectCallback callback) {
        if (mRender != null) {
            mRender.startGerderDetection(path, callback);
        }
    }

    /**
     * 设置性别状态
     */

    public void setInitGender(boolean isMale) {
        if (mRender != null) {
            mRender.setInitGender(isMale);
        }
    }

    public void setGenderSwitch(boolean isNew) {
        if (mRender != null) {
            mRender.setGenderSwitch(isNew);
        }
    }

    /**
     * Starting clears the stop deadline; stopping sets it 30 * 1000 past the last sync time, so
     * sendCustomInfo keeps sending stop messages over that span. The sync state changes even when
     * no render exists to be told.
     */
    public void setDanceEffect(boolean running, boolean edit) {
        mDanceStarting = running;
        mStopSendSeiTimestamp = running ? 0 : mLastSeiTimestamp + 30 * 1000;
        if (mRender != null) {
            if (running) {
                mRender.startDanceEffect(edit);
            } else {
                mRender.stopDanceEffect();
            }
        }

    }

    /**
     * 纹理输入，cpu/纹理混合输入
     */
    private enum CameraInputType {
        /**
         * TEXTURE_INPUT requests renders on SurfaceTexture frames and the other two on camera
         * bytes; isDependTexture is true for all three.
         */
        TEXTURE_INPUT, BUFFER_INPUT, TEXTURE_AND_BUFFER_INPUT;

        private boolean needProcessOnFrameAvailable() {
            return this == TEXTURE_INPUT;
        }

        private boolean needProcessOnCameraData() {
            return this == BUFFER_INPUT || this == TEXTURE_AND_BUFFER_INPUT;
        }

        private boolean isDependTexture() {
            return true;
        }
    }

    /**
     * Starts as TEXTURE_INPUT; the avatar type switches to BUFFER_INPUT in the constructor,
     * enableAnimoji may switch to the mixed mode, and disableAnimoji or a short frame in
     * copyCameraBuf switch back to TEXTURE_INPUT.
     */
    private CameraInputType mCameraInputType = CameraInputType.TEXTURE_INPUT;

    /**
     * Runs when the camera writes a new image into the SurfaceTexture; in TEXTURE_INPUT it
     * requests renders of both views and updates the render matrix for the current camera. Holding
     * mCameraLock keeps it apart from onDrawFrame's texture update and onPause's surface release.
     */
    private SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            synchronized (mCameraLock) {
                if (mCameraInputType.needProcessOnFrameAvailable() && mGLSurfaceView != null) {
                    mGLSurfaceView.requestRender();
                    if (glPreview != null)
                        glPreview.requestRender();
                }
                if (mCameraInputType.needProcessOnFrameAvailable() && mRenderHelper != null) {
                    mRenderHelper.adjustMatrix(mCameraHelper.getCameraID(), mType == Type.avatar || mType == Type.live || mType == Type.emoticon);
                }
            }
        }
    };

    private boolean isAvatar() {
        return mType == Type.avatar;
    }

    /**
     * 加载一帧的清空，创建展示纹理
     */
    private void preRender() {
        // Clears to transparent black, gives RenderHelper the current sizes on every frame and
        // creates the output texture at the image size when none exists; an existing texture keeps
        // its size until onPause deletes it.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        if (mRenderHelper != null) {
            mRenderHelper.surfaceChange(mImageWidth, mImageHeight, mDetectWidth, mDetectHeight);
        }

        if (mOutTexture == null) {
            mOutTexture = new int[1];
            GlMatrixUtils.createTexture(mImageWidth, mImageHeight, mOutTexture);
        }
    }

    /**
     * Sends dance sync data, converts detection to face points at the given detection size, sends
     * them as face SEI and stores them in FacePointStore, then pushes the texture. Points go to
     * updatePoints only when the render asks for it. The pusher's return value gates check in
     * onDrawFrame, and mPusherManager must be non-null, which onDrawFrame checks first.
     */
    private boolean disponseData(int textureID, FaceDetectInfo faceDetectInfo, long timestamp, boolean isNVInput) {
        boolean shouldUpdate = false;

        if (mRender != null) {
            shouldUpdate = mRender.shouldUpdatePoint();
        }

        sendCustomInfo(timestamp);
        FacePointResult result = mPointConvertor.toFacePointResult(faceDetectInfo, getRealDetectWidth(isNVInput), getRealDetectHeight(isNVInput));
        if (result != null) {
            if (shouldUpdate) {
                mPointConvertor.updatePoints(result);
            }
            StreamMsgSendHelper.sendFaceInfoSei(mPusherManager, result, timestamp);
            FacePointStore.getInstance().put(result);
        }

        return mPusherManager.disponseCameraData(textureID, mIdentityMatrix,
                timestamp, null, mPointConvertor.toPushFaceInfo(faceDetectInfo, mImageWidth, mImageHeight,
                        getRealDetectWidth(isNVInput), getRealDetectHeight(isNVInput)));
    }

    /**
     * Written as custom data type 63 with the frame's timestamp, so the lyric lines up with the
     * picture pushed in the same frame.
     */
    private void writeLyric(long timestamp) {
        if (mStreamType == NORMAL_STREAM_HW) {
            byte[] lyricBuffer = null;
            synchronized (this) {
                lyricBuffer = mLyricSyncBuffer;
                mLyricSyncBuffer = null;
            }

            if (lyricBuffer != null) {
                mPusherManager.writeCustomData(lyricBuffer, lyricBuffer.length, 63, timestamp);
            }
        }
    }

    /**
     * 上传后的一些状态
     */
    private void check(final FaceDetectInfo faceDetectInfo, final ByteBuffer data, final boolean isNVInput) {
        // Times large faces, initialises the uploader once with the detect size, then uploads. On
        // the YUV path the RGBA conversion and the upload run on the RGBA_Thread; other paths
        // upload the frame's RGBA buffer on the GL thread.
        dealOffset(faceDetectInfo, getRealDetectWidth(isNVInput));
        if (mFaceUpLoad != null && !mFaceUpLoad.isInited()) {
            mFaceUpLoad.init(mDetectWidth, mDetectHeight);//数据方向,用于人脸识别
        }
        if (isNVInput) {
            TaskDispatcher.post(RGBA_THREAD_TAG, 3, new Runnable() {
                @Override
                public void run() {
                    if (mFaceUpLoad != null) {
                        ByteBuffer tansformBuffer = transformRGBABufferFromYUVBuffer();
                        mFaceUpLoad.upload(tansformBuffer, faceDetectInfo);
                    }
                }
            });
        } else {
            if (mFaceUpLoad != null) {
                mFaceUpLoad.upload(data, faceDetectInfo);
            }
        }
    }

    /**
     * Fires onFaceTooLarge once a large face has lasted more than mTimeThreshold seconds of wall
     * time, and a frame without one restarts the timer. With a threshold of 3 and a large face
     * from t = 0, the first frame after 3000 ms fires and sets mPreTime to -1, so the next frame
     * restarts timing and another notice needs another 3 s.
     */
    private void dealOffset(FaceDetectInfo fd, int width) {
        boolean s = checkFaceIsBig(fd, width);
        long current = System.currentTimeMillis();
        if (mPreTime == -1) {
            mPreTime = current;
        }
        if (s) {
            if (current - mPreTime > mTimeThreshold * 1000) {
                mPreTime = -1;//置零 方便下次有人出现的时候不至于急剧消失
                if (mLivePusherListener != null) {
                    mLivePusherListener.onFaceTooLarge();
                }
            }
        } else {
            mPreTime = current;
        }

    }

    /**
     * A face counts as large when its rect spans more than mFaceRate of the width; one such face
     * is enough, and null or no faces give false. With width 720 and rate 0.6, left 100 and right
     * 560 give 460 / 720 ≈ 0.64, so true.
     */
    private boolean checkFaceIsBig(FaceDetectInfo faceResult, int width) {
        if (faceResult != null && faceResult.faceCount > 0) {
            for (int i = 0; i < faceResult.faceCount; i++) {
                double rate = faceResult.faces[i].rect.left / (double) width;
                double rate2 = faceResult.faces[i].rect.right / (double) width;
                double rateSub = rate2 - rate;
                if (rateSub > mFaceRate) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the texture's pixels at the image size on the GL thread; a PictureCaptureCallback also
     * gets face points and rects from the same detection, each null when nothing converts.
     */
    private void capture(int textureId, FaceDetectInfo faceDetectInfo, boolean isNVInput) {
        if (captureCallBack != null) {
            if ((captureCallBack instanceof PictureCaptureCallback) && mPointConvertor != null) {
                FacePointResult facePointResult = mPointConvertor.toFacePointResult(faceDetectInfo, getRealDetectWidth(isNVInput), getRealDetectHeight(isNVInput));
                ((PictureCaptureCallback) captureCallBack).onCaptureResult(TextureReader.readPixels(textureId, mImageWidth, mImageHeight),
                        facePointResult == null ? null : facePointResult.getFacePoints(), facePointResult == null ? null : facePointResult.getFaceRects());
            } else {
                captureCallBack.onResult(TextureReader.readPixels(textureId, mImageWidth, mImageHeight));
            }
            captureCallBack = null;
        }
    }

    /**
     * While dancing, a sync message goes out when more than 500 units have passed since the last
     * one; after stopping, the same throttled messages, now with running 0, go on until
     * mStopSendSeiTimestamp. With the last sync at 10,000 and then a stop, messages go out from
     * after 10,500 until 40,000.
     */
    private void sendCustomInfo(long currentTimeStamp) {
        if (mPusherManager == null) {
            return;
        }
        if (mDanceStarting) {
            if (currentTimeStamp - mLastSeiTimestamp > 500) {
                Log.d("danceeffect", "send run sei");
                byte[] buffer = buildDanceEffectSyncInfo();
                mPusherManager.writeCustomData(buffer, buffer.length, 61, currentTimeStamp);
                mLastSeiTimestamp = currentTimeStamp;
            }
        } else {
            if (currentTimeStamp < mStopSendSeiTimestamp) {
                if (currentTimeStamp - mLastSeiTimestamp > 500) {
                    Log.d("danceeffect", "send stop sei");
                    byte[] buffer = buildDanceEffectSyncInfo();
                    mPusherManager.writeCustomData(buffer, buffer.length, 61, currentTimeStamp);
                    mLastSeiTimestamp = currentTimeStamp;
                }
            }
        }
    }

    /**
     * Builds a JSON object with type 21 and data.running set to 1 or 0 from mDanceStarting,
     * encoded as UTF-8; it returns null only on a JSONException.
     */
    public byte[] buildDanceEffectSyncInfo() {
        JSONObject rootObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("running", mDanceStarting ? 1 : 0);
            rootObject.put("data", dataObject);
            rootObject.put("type", 21);
            return rootObject.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The mixed texture-and-buffer mode is taken only when the debug flag allows it, and the
     * render is told either way; a render request lets the new mode show without waiting for the
     * next camera frame.
     */
    public void enableAnimoji() {
        if (DebugConfigHolder.debugFlags.isTextureAndBufferInputEnabled()) {
            mCameraInputType = CameraInputType.TEXTURE_AND_BUFFER_INPUT;
            if (mGLSurfaceView != null) {
                mGLSurfaceView.requestRender();
            }
        }
        if (mRender != null) {
            mRender.enableAnimoji();
        }

    }

    /**
     * Always returns to TEXTURE_INPUT, even for the avatar type that started in BUFFER_INPUT.
     */
    public void disableAnimoji() {
        mCameraInputType = CameraInputType.TEXTURE_INPUT;
        if (mGLSurfaceView != null) {
            mGLSurfaceView.requestRender();
        }
        if (mRender != null) {
            mRender.disableAnimoji();
        }
    }

    public void pinch(IPinchCallback pinchCallback) {
        if (mRender != null) {
            mRender.pinch(pinchCallback);
        }
    }

    public void stopPinch() {
        if (mRender != null) {
            mRender.stopPinch();
        }
    }

    public void showLoading() {
        shouldPushCover = true;
    }

    public void hideLoading() {
        shouldPushCover = false;
    }

    public void loadPinchConfigFromBuffer(String buffer) {
        if (mRender != null) {
            mRender.loadPinchConfigFromBuffer(buffer);
        }
    }

    public void showAvatar() {
        if (mRender != null) {
            mRender.showAvatar();
        }
    }

    public void hideAvatar() {
        if (mRender != null) {
            mRender.hideAvatar();
        }
    }

    /**
     * Source-retained int constants checked by the constructor; other and any unlisted value both
     * select StreamRender.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int live = 0;
        int avatar = 1;
        int emoticon = 2;
        int other = 3;
    }

    private int mAcquireFrames;

    private boolean mUseRenderScale = false;

    public void useRenderScale(boolean use) {
        mUseRenderScale = use;
    }

    private float mScale = 1.0f;
    private float mTranslation = 0.0f;

    public void updateRenderScale(float scale, float translation) {
        mScale = scale;
        mTranslation = translation;
    }

    /**
     * With surface 1080 by 1920, scale 0.5 and translation 0.1, the viewport is 540 by 960 at x =
     * 540 - 108 = 432 and y = 480: centred vertically, placed horizontally by the full leftover
     * width, then moved left by the translation's share of the surface width.
     */
    private void glScaleViewport() {
        int viepoertWidth = (int) (mSurfaceWidth * mScale);
        int viewportHeight = (int) (mSurfaceHeight * mScale);
        int translationHorizontal = (int) (mSurfaceWidth * (1 - mScale));
        int translationVertical = (int) (mSurfaceHeight * (1 - mScale) / 2);
        translationHorizontal -= (int) (mSurfaceWidth * mTranslation);
        GLES20.glViewport(translationHorizontal, translationVertical, viepoertWidth, viewportHeight);
    }

    /**
     * CPU frame buffers shared by the camera, GL and RGBA_Thread threads: raw camera bytes, the
     * YUV copy a GL frame uses, the RGBA_Thread's snapshot, conversion scratch, and RGBA output at
     * the detect size.
     */
    private ByteBuffer mCopyByteBuf = null;
    private ByteBuffer mYUVByteBuf = null;
    private ByteBuffer mTmpCopyYUVByteBuf = null;
    private ByteBuffer mScaleByteBuf = null;
    private ByteBuffer mRGBAByteBuf = null;
    private boolean mIsNvV = true;
    private boolean mMirror = false;
    private int mCapWidth = -1;
    private int mCapHeight = -1;
    /**
     * mHasDataUpdate marks camera bytes not yet used by the GL thread, and mHasYUVBufferUpdate a
     * YUV copy not yet converted on the RGBA_Thread; each user clears its flag, so an unchanged
     * frame is not copied or converted twice.
     */
    private volatile boolean mHasDataUpdate = false;
    private volatile boolean mHasYUVBufferUpdate = false;
    private Object mCameraDataLock = new Object();
    private static final int AI_DETECT_SIZE = 224;
    /**
     * 224 × 224 × 4 = 200,704 bytes of RGBA.
     */
    private final ByteBuffer mAiDetectBuf = ByteBuffer.allocate(AI_DETECT_SIZE * AI_DETECT_SIZE * 4);

    /**
     * Allocates each missing buffer: three at width × height × 3 / 2 bytes and the RGBA one at
     * detect width × height × 4, so 720 by 1280 needs 1,382,400 bytes each and a 1280 by 720
     * detect size 3,686,400. Buffers that exist are kept, which is why copyCameraBuf nulls them
     * before a size change.
     */
    private void initBuf(int capWidth, int capHeight, int detectWidth, int detectHeight) {
        if (capWidth <= 0 || capHeight <= 0 || detectWidth <= 0 || detectHeight <= 0) {
            return;
        }
        if (mCopyByteBuf == null) {
            mCopyByteBuf = ByteBuffer.allocateDirect(capWidth * capHeight * 3 / 2);
        }
        if (mScaleByteBuf == null) {
            mScaleByteBuf = ByteBuffer.allocateDirect(capWidth * capHeight * 3 / 2);
        }
        if (mRGBAByteBuf == null) {
            mRGBAByteBuf = ByteBuffer.allocateDirect(detectWidth * detectHeight * 4);
        }
        if (mYUVByteBuf == null) {
            mYUVByteBuf = ByteBuffer.allocateDirect(capWidth * capHeight * 3 / 2);
        }
    }

    /**
     * Runs on the camera thread. When the helper's size differs from the stored one, every buffer
     * is dropped and made again with the helper's height as mCapWidth and its width as mCapHeight,
     * so 1280 by 720 becomes 720 by 1280. A frame shorter than a full capture switches to
     * TEXTURE_INPUT and copies nothing; otherwise the bytes and their format flag are kept and
     * mHasDataUpdate set.
     */
    private void copyCameraBuf(byte[] data, boolean isNvV) {
        synchronized (mCameraDataLock) {
            if (mCameraHelper == null) {
                return;
            }
            if ((mCapWidth != -1 && mCameraHelper.getCapHeight() != -1 && mCapWidth != mCameraHelper.getCapHeight()) ||
                    (mCapHeight != -1 && mCameraHelper.getCapWidth() != -1 && mCapHeight != mCameraHelper.getCapWidth())) {
                mCopyByteBuf = null;
                mScaleByteBuf = null;
                mRGBAByteBuf = null;
                mYUVByteBuf = null;
                mCapWidth = mCameraHelper.getCapHeight();
                mCapHeight = mCameraHelper.getCapWidth();
                initBuf(mCapWidth, mCapHeight, mDetectWidth, mDetectHeight);
            }
            if (mCopyByteBuf == null) {
                return;
            }
            int length = mCapWidth * mCapHeight * 3 / 2;
            if (data.length < length) {
                mCameraInputType = CameraInputType.TEXTURE_INPUT;
                return;
            }
            mCopyByteBuf.clear();
            mIsNvV = isNvV;
            mCopyByteBuf.put(data, 0, length);
            mHasDataUpdate = true;
        }
    }

    /**
     * Runs on the GL thread and copies only when a camera frame came since the last copy, so
     * repeated renders reuse the previous YUV; it then tells the RGBA_Thread that new YUV exists.
     */
    private void copyToYUVBuffer() {
        synchronized (mCameraDataLock) {
            if (!mHasDataUpdate) {
                return;
            }
            if (mCopyByteBuf == null || mYUVByteBuf == null) {
                return;
            }
            mCopyByteBuf.rewind();
            mYUVByteBuf.rewind();
            mYUVByteBuf.put(mCopyByteBuf);
            mYUVByteBuf.position(0);
            mHasDataUpdate = false;
            mHasYUVBufferUpdate = true;
        }
    }

    /**
     * CPU half of the mixed path: converts the latest camera bytes to RGBA at the detect size
     * under the lock, turned 270 for the front camera and 90 for the back; without new bytes the
     * previous RGBA stays in mRGBAByteBuf and is used again.
     */
    private void corvertCameraBuf() {
        synchronized (mCameraDataLock) {
            if (!mHasDataUpdate) {
                return;
            }
            if (mCopyByteBuf == null || mScaleByteBuf == null || mRGBAByteBuf == null) {
                return;
            }
            boolean isFrontCamera = mCameraHelper.getCameraID() == Camera.CameraInfo.CAMERA_FACING_FRONT;
            mCopyByteBuf.rewind();
            mScaleByteBuf.rewind();
            mRGBAByteBuf.rewind();
            PusherUtil.yuvScaleRorateToRGB(mCopyByteBuf, mScaleByteBuf, mRGBAByteBuf, mIsNvV,
                    mCapHeight, mCapWidth, mDetectHeight, mDetectWidth, isFrontCamera ? 270 : 90,
                    isFrontCamera && !mMirror);
            mHasDataUpdate = false;
        }
    }

    /**
     * Static nested, so it has no hidden reference to the renderer; once the renderer is
     * collected, frames are dropped without error.
     */
    static class InnerCameraDataCBImpl implements CameraDataListener {
        private WeakReference<FACameraRender> delegateReference;

        InnerCameraDataCBImpl(FACameraRender delegate) {
            delegateReference = new WeakReference<>(delegate);
        }

        @Override
        public void onCameraData(byte[] data, boolean isNV21) {
            if (delegateReference == null) {
                return;
            }
            FACameraRender delegate = delegateReference.get();
            if (delegate == null) {
                return;
            }
            delegate.onCameraData(data, isNV21);
        }
    }
}
