/*
 * Renders each camera frame for the live stream: detect finds the faces in the frame's buffer,
 * then onDrawFrame hands the texture and faces to the beauty effect, which draws into the caller's
 * output texture. The detector and the effect are created in onSurfaceCreated and released in
 * onPause. Setters can come from any thread: each stores its value in a field or map, then queues
 * a GL task that applies it only if an effect exists, and applySettings replays every stored value
 * into each newly made effect, so settings outlive a pause.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.zaltatro.fanxing.allinone.base.faliverecorder.beauty.effect.NativeBeautyEffect;
import com.zaltatro.fanxing.allinone.base.faliverecorder.config.sense.SenseConfig;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.IBeautyEffectControl;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.module.stats.DetectorStats;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.FaceDetector;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.factory.FaceDetectorFactory;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The live stream's renderer: finds the faces of each frame and draws the beauty, filter, makeup
 * and sticker over it. The detector and the beauty effect live on the GL thread, from
 * onSurfaceCreated to onPause; the settings are kept here and given again to each new effect.
 */
public class StreamRender extends IRender {
    /** Frames the beauty SDK skips between hand detections. */
    private static final int HAND_SKIP_FRAMES = 15;

    protected final Context mContext;
    protected FaceDetector mFaceDetector;
    protected IBeautyEffectControl mBeautyEffect;
    private InitCallback mInitCallback;

    /**
     * Keyed by beauty type in insertion order, so a later level for a type replaces the earlier
     * one and replay follows first-set order; locked on itself because setters and the GL thread
     * both touch it.
     */
    private final Map<Integer, Float> mBeautyLevels = new LinkedHashMap<>();
    private final Map<Integer, BeautyMakeupItem> mMakeups = new LinkedHashMap<>();
    private String mFilterPath;
    private float mFilterRate;
    private String mStickerPath;

    public StreamRender(GLSurfaceView surfaceView, Context context, GLSurfaceView.Renderer renderer) {
        mContext = context;
        mGLSurfaceView = surfaceView;
        // The GLES version must be set before setRenderer; with RENDERMODE_WHEN_DIRTY the view
        // draws only when a render is requested.
        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLSurfaceView.setRenderer(renderer);
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setInitCallback(InitCallback callback) {
        mInitCallback = callback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // The callback gets 0 when a detector is ready and -1 when none could start, whether or
        // not the effect already existed.
        boolean detectorReady = startDetector();
        // Stored settings are replayed only into a newly made effect, since an existing one
        // already holds them.
        if (mBeautyEffect == null) {
            mBeautyEffect = createBeautyEffect();
            applySettings();
        }
        if (mInitCallback != null) {
            mInitCallback.onResult(detectorReady ? 0 : -1);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
    }

    /**
     * The faces of the frame, found by the detector in the buffer's own size and format, turned
     * by the phone's orientation; null before the detector starts or with no buffer.
     */
    @Override
    public FaceDetectInfo detect(RotatedDetectBuffer data, int textureId, int orientation) {
        FaceDetector faceDetector = mFaceDetector;
        if (faceDetector == null || data == null || data.getBuffer() == null) {
            return null;
        }
        return faceDetector.detect(data.getBuffer(), data.getFormat(), data.getWidth(), data.getHeight(), orientation);
    }

    /** Draws the effects into outTextures[0] and returns the texture to show and push. */
    @Override
    public int onDrawFrame(int textId, FaceDetectInfo facePoints, int[] outTextures) {
        IBeautyEffectControl effect = mBeautyEffect;
        // With no effect yet or no input texture, the frame passes through unchanged.
        if (effect == null || textId == -1) {
            return textId;
        }
        // A null or empty outTextures gives -1 as the target, which the effect receives as is.
        int dst = outTextures != null && outTextures.length > 0 ? outTextures[0] : -1;
        return effect.processTexture(textId, mImageWidth, mImageHeight, dst, facePoints);
    }

    @Override
    public void onPause() {
        // Each is nulled after release so the next onSurfaceCreated builds fresh ones.
        if (mFaceDetector != null) {
            mFaceDetector.release();
            mFaceDetector = null;
        }
        if (mBeautyEffect != null) {
            mBeautyEffect.release();
            mBeautyEffect = null;
        }
    }

    @Override
    public void onDestroy() {
        onPause();
    }

    @Override
    public void setBeauty(final int beautyType, final float level) {
        // Stored before queuing so that a level set while no effect exists is still applied by
        // applySettings later.
        synchronized (mBeautyLevels) {
            mBeautyLevels.put(beautyType, level);
        }
        runOnGL(new Runnable() {
            @Override
            public void run() {
                if (mBeautyEffect != null) {
                    mBeautyEffect.setBeautyAndDeformFace(beautyType, level);
                }
            }
        });
    }

    @Override
    public void setFilter(int index, final String lutName, final float rate) {
        mFilterPath = lutName;
        mFilterRate = rate;
        runOnGL(new Runnable() {
            @Override
            public void run() {
                if (mBeautyEffect != null) {
                    mBeautyEffect.setFilter(lutName, rate);
                }
            }
        });
    }

    @Override
    public void setMakeUp(final BeautyMakeupItem item) {
        // Makeups are keyed by type, so an item with no type can't be stored or replayed and is
        // dropped.
        if (item == null || item.getType() == null) {
            return;
        }
        synchronized (mMakeups) {
            mMakeups.put(item.getType(), item);
        }
        runOnGL(new Runnable() {
            @Override
            public void run() {
                if (mBeautyEffect != null) {
                    mBeautyEffect.setMakeupEffect(item.getType(), item.getModelPath(), item.getStrength());
                }
            }
        });
    }

    @Override
    public void startSticker(final String filePath, int left, int top, int right, int bottom) {
        mStickerPath = filePath;
        runOnGL(new Runnable() {
            @Override
            public void run() {
                if (mBeautyEffect != null) {
                    mBeautyEffect.startMagicFace(stickerBean(filePath));
                }
            }
        });
    }

    @Override
    public void stopSticker(boolean on) {
        // Clearing the path keeps applySettings from starting the sticker again in the next
        // effect.
        mStickerPath = null;
        runOnGL(new Runnable() {
            @Override
            public void run() {
                if (mBeautyEffect != null) {
                    mBeautyEffect.clearMagicFace();
                }
            }
        });
    }

    /**
     * The SDK detector first and SenseTime when it fails, as {@link DetectorStats} records;
     * false when no detector could start.
     */
    protected boolean startDetector() {
        // A second onSurfaceCreated without an onPause between keeps the same detector.
        if (mFaceDetector != null) {
            return true;
        }
        // DetectorStats gets 0 when the SDK detector starts, 1 when it was tried and its init
        // failed, and 2 when it is switched off; cases 1 and 2 both go on to the SenseTime
        // detector below.
        if (SenseConfig.isSdkDetectorEnabled()) {
            mFaceDetector = FaceDetectorFactory.create(FaceDetectorFactory.TYPE_SDK);
            if (mFaceDetector.init(mContext, null)) {
                DetectorStats.getInstance().setDetectorType(0);
                return true;
            }
            DetectorStats.getInstance().setDetectorType(1);
        } else {
            DetectorStats.getInstance().setDetectorType(2);
        }
        mFaceDetector = FaceDetectorFactory.create(FaceDetectorFactory.TYPE_SENSE);
        // This init's result is what onSurfaceCreated reports to the callback.
        return mFaceDetector.init(mContext, mDownload);
    }

    protected IBeautyEffectControl createBeautyEffect() {
        return IBeautyEffectControl.wrapper(new NativeBeautyEffect(mContext, HAND_SKIP_FRAMES));
    }

    private void applySettings() {
        // Runs on the GL thread from onSurfaceCreated; the locks keep a concurrent setBeauty or
        // setMakeUp from changing a map mid-iteration.
        synchronized (mBeautyLevels) {
            for (Map.Entry<Integer, Float> entry : mBeautyLevels.entrySet()) {
                mBeautyEffect.setBeautyAndDeformFace(entry.getKey(), entry.getValue());
            }
        }
        if (mFilterPath != null) {
            mBeautyEffect.setFilter(mFilterPath, mFilterRate);
        }
        synchronized (mMakeups) {
            for (BeautyMakeupItem item : mMakeups.values()) {
                mBeautyEffect.setMakeupEffect(item.getType(), item.getModelPath(), item.getStrength());
            }
        }
        if (mStickerPath != null) {
            mBeautyEffect.startMagicFace(stickerBean(mStickerPath));
        }
    }

    private static BeautyFaceBean stickerBean(String path) {
        return BeautyFaceBean.wrapper(path, BeautyFaceBean.BEAUTY_PLAN_KUGOU, -1, true,
                BeautyFaceBean.getForceState(false, false), null);
    }

    /**
     * With no view the task is dropped, leaving only the stored value for a later replay.
     */
    protected void runOnGL(Runnable runnable) {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.queueEvent(runnable);
        }
    }
}
