/*
 * Drives a native pinch-avatar engine as a lazily created singleton, with almost all engine work
 * posted as runnables to one GL executor thread. Setup creates the detector, then initAvatar
 * builds the native engine once, picks a backend by render mode and applies the stored display
 * mode and camera, after which callers load a base model and apply materials, colors, camera
 * presets and bone changes. Per frame, processTexture blocks its caller on renderLock while
 * applyPinchEffect renders into an effect texture owned here, and detectHumanAction blocks on lock
 * and stores the frame it detected. A pinch callback arms one face-generation pass built from that
 * stored frame, and genFaceFromBitmap does the same for a still bitmap. Handle maps, cached paths,
 * camera, display mode and genface flags are shared by these GL-thread runnables, and
 * destroyInstance resets them.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.facore.log.CoreLogger;
import com.zaltatro.fanxing.allinone.base.faliverecorder.config.DebugConfigHolder;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.entity.PinchCallbackEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PinchResultCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils.GLTextureUtils;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarCallback;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarResult;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.FaceAttributeHelper;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.pinch.PinchAvatar;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.pinch.PinchAvatarApi;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.pinch.PinchAvatarWrapper;
import com.zaltatro.fanxing.allinone.base.fasense.core.glutils.GLThreadExecutor;
import com.zaltatro.fanxing.allinone.base.fasense.core.util.AvatarUtils;
import com.zaltatro.fanxing.allinone.base.fasense.core.util.SenseLogger;
import com.sensetime.stmobile.STMobileFaceAttributeNative;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.STMobilePinchAvatarNative;
import com.sensetime.stmobile.model.STFaceAttribute;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STPCController;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 捏脸 Avatar 助手单例。
 * <p>
 * 在 GL 线程上管理捏脸引擎实例、人体动作检测、素材、相机及纹理资源。
 */
public class AvatarHelper {

    // 默认相机位置与观察目标点
    private static final float[] DEFAULT_EYE_POSITION = {0.0f, 1.0f, 2.0f};
    /**
     * These default arrays are shared by reference: destroyInstance points eyePosition and
     * centerPosition back at them and the getters return the field itself, so callers must treat
     * returned arrays as read-only or the defaults change too.
     */
    private static final float[] DEFAULT_CENTER_POSITION = {0.0f, 1.0f, 0.0f};

    // 线程同步锁
    private final Object lock = new Object();
    /**
     * lock guards the detectHumanAction wait and renderLock guards the processTexture wait.
     * destroy notifies both, so a thread still waiting when the GL executor quits is woken and
     * returns its default result.
     */
    private final Object renderLock = new Object();

    // 子模块：人体动作检测器
    private final HumanActionHelper humanActionDetector = new HumanActionHelper();

    // Avatar 核心实例
    private STMobilePinchAvatarNative pinchAvatarNative;
    /**
     * Set by createController from the render mode: 1 gives PinchAvatar and 2 gives
     * PinchAvatarWrapper. Any other mode leaves the previous value, and destroyInstance does not
     * clear it, so the object can outlive the engine it was built with.
     */
    private PinchAvatarApi avatarBackend;

    // 回调与状态管理
    private IPinchCallback pinchCallback;
    /**
     * resultPending goes true once a generation pass has handed its data to onProcess. While it is
     * true no new pass starts, and resultFrameCount counts rendered frames until the result bitmap
     * may be delivered.
     */
    private boolean resultPending;
    private int resultFrameCount;
    /**
     * genfaceLoaded is true only while a genface config is loaded in the engine. genfaceApplied
     * stays true after the first successful load until destroyInstance, and setBoneScale uses it
     * to skip loading the config again.
     */
    private boolean genfaceLoaded;
    private boolean genfaceApplied;
    /**
     * Written on the GL thread by detectHumanAction. applyPinchEffect reuses this frame for face
     * generation, so no generation pass can run before at least one detectHumanAction call has
     * reached a live engine.
     */
    private DetectBuffer lastDetectBuffer;

    // 素材路径缓存
    private String stickerPath;
    /**
     * Last color sent through changeSkinColor, used by applySkinColor to skip a repeat of the same
     * first color.
     */
    private String skinColor;
    /**
     * Model type recorded by loadModelNow. applyCameraPreset treats 2 differently from every other
     * value, and destroyInstance resets it to 0.
     */
    private int modelMode;
    /**
     * Path of the background image set successfully; cleared when a color background or a new base
     * model is set.
     */
    private String backgroundPath;

    // 各类素材句柄缓存（用于替换或清理）
    private final HashMap<MaterialType, Integer> firstCategoryHandles = new HashMap<>();
    private final HashMap<MaterialType, Integer> secondCategoryHandles = new HashMap<>();
    private final HashMap<MaterialType, Integer> thirdCategoryHandles = new HashMap<>();
    /**
     * Path applied for each type across all three categories; applyMaterial checks it to skip
     * re-applying the same path.
     */
    private final HashMap<MaterialType, String> materialPaths = new HashMap<>();

    // 渲染相关状态
    private int displayMode = 2;
    private float[] eyePosition = DEFAULT_EYE_POSITION;
    private float[] centerPosition = DEFAULT_CENTER_POSITION;
    /**
     * Read only by detectFromBuffer, which adds one more flag bit to its detect config when this
     * is true.
     */
    private boolean extraDetect;

    // 纹理句柄及尺寸
    private int[] effectTexture;
    private int textureWidth;
    private int textureHeight;
    /**
     * Single-element out-parameter arrays that the backend fills with the base model and
     * background handles.
     */
    private int[] modelHandle = new int[1];
    private int[] backgroundHandle = new int[1];

    // 渲染控制
    private int renderMode = 1;
    /**
     * Atomic because pauseRender and resumeRender may be called from any thread while the GL
     * thread reads it on every frame. False skips the engine render, so the input texture is
     * returned.
     */
    private AtomicBoolean renderEnabled = new AtomicBoolean(true);
    /**
     * Selects which SenseResourcePaths genface files loadGenfaceConfig loads. Set by
     * switchToAltModel and cleared by destroyInstance.
     */
    private AtomicBoolean altGenfaceConfig = new AtomicBoolean(false);

    // The callback told when the detector is ready after startAvatar.
    private InitCallback detectorInitCallback;

    private AvatarHelper() {
    }

    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches the holder class, and
     * class initialization makes that creation thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        private static AvatarHelper INSTANCE = new AvatarHelper();
    }

    public static AvatarHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化人体动作检测模块。
     *
     * @param callback 初始化结果回调
     */
    public void initialize(InitCallback callback) {
        // Only prepares the detector with this callback; no native avatar engine is created here.
        humanActionDetector.initializeWithCallback(callback);
    }

    public void stopDetection() {
        humanActionDetector.loadCoreModels();
    }

    /**
     * 加载额外的检测模型。
     *
     * @param modelPath 模型文件路径
     */
    public void setDetectorModelPath(String modelPath) {
        humanActionDetector.loadExtraModel(modelPath);
    }

    /**
     * 切换至备用的 genface 配置并加载对应模型。
     */
    public void switchToAltModel() {
        // The flag only changes which config the next loadGenfaceConfig loads. A config that is
        // already loaded stays until it is unloaded.
        altGenfaceConfig.set(true);
        humanActionDetector.loadSegmentModels();
    }

    /**
     * 以显示模式 1、备用配置和渲染模式 1 初始化 Avatar。
     *
     * @param callback 初始化结果回调
     */
    public void initDefault(InitCallback callback) {
        // setDisplayMode stores the mode in displayMode on the GL thread even when no engine
        // exists yet, and initAvatar's runnable applies displayMode after it creates the engine,
        // so mode 1 reaches the new instance.
        setDisplayMode(1);
        switchToAltModel();
        initAvatar(callback, 1);
    }

    /**
     * 指定渲染模式初始化原生 Avatar 引擎。
     *
     * @param callback   初始化结果回调
     * @param renderMode 渲染模式标识
     */
    public void initAvatar(final InitCallback callback, final int renderMode) {
        // Detector initialization runs on the calling thread; only engine creation is posted to
        // the GL thread, and the callback is invoked there.
        humanActionDetector.initialize();
        this.renderMode = renderMode;

        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                GLTextureUtils.checkGlError("STAvatarHelper.init1");
                int result = -1;

                try {
                    // The engine is created only once. With an engine already present, 0 is
                    // reported without touching the backend, display mode or camera.
                    if (pinchAvatarNative == null) {
                        pinchAvatarNative = new STMobilePinchAvatarNative();
                        int createResult = pinchAvatarNative.createInstance(1);

                        Log.d("STAvatarHelper", "the result for createInstance is " + createResult);

                        int initResult;
                        // A non-zero create result drops the engine reference and reports -1.
                        // createController, applyDisplayMode and applyCameraLookAt each return
                        // early on a null engine, so the calls below do nothing in that case.
                        if (createResult != 0) {
                            pinchAvatarNative = null;
                            initResult = -1;
                        } else {
                            initResult = 0;
                        }

                        createController(pinchAvatarNative, renderMode);
                        applyDisplayMode(displayMode);
                        // Starts the camera at the stored eye and center, which are (0, 1, 2)
                        // looking at (0, 1, 0) by default, with up along +Y and a field-of-view
                        // argument of 0.
                        applyCameraLookAt(eyePosition, centerPosition,
                                new float[]{0.0f, 1.0f, 0.0f}, 0.0f);
                        result = initResult;
                    } else {
                        result = 0;
                    }
                } catch (Exception e) {
                    // Any exception leaves result at -1 and drops the engine reference; the
                    // callback below still fires.
                    Log.e("STAvatarHelper", "STAvatarHelper初始化出错啦！！！");
                    pinchAvatarNative = null;
                }

                GLTextureUtils.checkGlError("STAvatarHelper.init2");
                // Runs on the GL thread, which lets loadModelAsync's callback call loadModelNow
                // directly without posting again.
                if (callback != null) {
                    callback.onInit(result);
                }
            }
        });
    }

    /**
     * Builds the backend wrapper around the native engine; a null engine leaves avatarBackend
     * untouched.
     */
    private void createController(STMobilePinchAvatarNative nativeInstance, int mode) {
        if (nativeInstance == null) {
            return;
        }

        if (mode == 1) {
            avatarBackend = new PinchAvatar(nativeInstance);
        } else if (mode == 2) {
            avatarBackend = new PinchAvatarWrapper(nativeInstance);
        }
    }

    /**
     * Sets the callback that startAvatar's detector start reports to; null keeps the earlier one.
     */
    public void setInitCallback(InitCallback callback) {
        if (callback != null) {
            detectorInitCallback = callback;
        }
    }

    /**
     * Starts the detector; the callback set with setInitCallback hears when it is ready.
     */
    public void startAvatar() {
        humanActionDetector.initializeWithCallback(detectorInitCallback);
    }

    /**
     * Creates the avatar instance again, in the render mode it last had.
     */
    public void reinitAvatar(InitCallback callback) {
        // Builds a new engine only after releaseAvatar or destroy has cleared the engine field;
        // otherwise initAvatar just reports 0 again.
        initAvatar(callback, renderMode);
    }

    /**
     * Releases the avatar instance and keeps the detector.
     */
    public void releaseAvatar() {
        releaseInstance();
    }

    /**
     * 彻底销毁 Avatar 会话及关联资源。
     */
    public void destroy() {
        // The runnable tears down the engine, stops the executor and then notifies both locks. A
        // caller blocked in detectHumanAction or processTexture is woken and returns its default
        // value: null, or the untouched input texture.
        GLThreadExecutor.getInstance().postFront(new Runnable() {
            @Override
            public void run() {
                destroyInstance();
                GLThreadExecutor.getInstance().quit();
                synchronized (lock) {
                    lock.notifyAll();
                }
                synchronized (renderLock) {
                    renderLock.notifyAll();
                }
                // The detector and the face attribute helper are released only here, not in
                // releaseInstance.
                humanActionDetector.destroy();
                FaceAttributeHelper.getInstance().release();
            }
        });
    }

    /**
     * 释放 Avatar 实例（保留检测器状态）。
     */
    public void releaseInstance() {
        GLThreadExecutor.getInstance().postFront(new Runnable() {
            @Override
            public void run() {
                destroyInstance();
            }
        });
    }

    /**
     * Runs on the GL thread because it destroys the native engine and deletes the effect texture.
     * It resets cached paths, handle maps, camera, genface flags, the pinch callback and the
     * display mode so the next initAvatar starts fresh. avatarBackend, renderMode and extraDetect
     * are kept.
     */
    private void destroyInstance() {
        Log.d("STAvatarHelper", "STPinchAvatarNative.destroyInstance");
        STMobilePinchAvatarNative nativeInstance = pinchAvatarNative;
        if (nativeInstance != null) {
            nativeInstance.destroyInstance();
            pinchAvatarNative = null;
        }

        // The backend's animation cache is cleared after the native engine is destroyed.
        PinchAvatarApi backend = avatarBackend;
        if (backend != null) {
            backend.clearAnimationCache();
        }

        firstCategoryHandles.clear();
        secondCategoryHandles.clear();
        thirdCategoryHandles.clear();
        materialPaths.clear();

        stickerPath = null;
        skinColor = null;
        modelMode = 0;
        backgroundPath = null;
        eyePosition = DEFAULT_EYE_POSITION;
        centerPosition = DEFAULT_CENTER_POSITION;
        genfaceLoaded = false;
        genfaceApplied = false;
        pinchCallback = null;
        resultPending = false;
        lastDetectBuffer = null;
        displayMode = 2;

        renderEnabled.set(true);
        altGenfaceConfig.set(false);

        // With effectTexture null, the next applyPinchEffect call recreates the texture and
        // applies the projection again.
        releaseEffectTexture();
    }

    /**
     * 在 GL 线程上执行人体动作检测并等待结果。
     *
     * @param buffer    视频帧数据
     * @param rawResult 输出参数，获取原生检测结果
     * @return 人体动作检测结果
     */
    public STHumanAction detectHumanAction(final DetectBuffer buffer, final long[] rawResult) {
        // The caller holds lock while posting, and the runnable must take lock before it can
        // notify. It therefore cannot notify before wait() releases the lock. Only a post status
        // of 0 leads to waiting; any other status, an interrupt or a wake-up from destroy returns
        // whatever result[0] holds, which may be null.
        synchronized (lock) {
            final STHumanAction[] result = new STHumanAction[1];

            int status = GLThreadExecutor.getInstance().postForResult(new Runnable() {
                @Override
                public void run() {
                    if (pinchAvatarNative != null) {
                        // One extra flag bit is ORed into the engine's detect config. rawResult
                        // receives the native result value, which genFaceFromBitmap passes on as
                        // applyPinchEffect's config argument.
                        long config = pinchAvatarNative.getDetectConfig() | 0x10000L;
                        result[0] = humanActionDetector.detectNative(buffer, config, rawResult);
                        // Only frames detected while an engine exists are kept for a later
                        // generation pass.
                        lastDetectBuffer = buffer;
                    }
                    // The notify runs even when no engine exists, so the waiting caller wakes and
                    // gets null.
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }, true);

            if (status == 0) {
                // In debug builds a call from the GL thread itself throws, because waiting there
                // would hold up the thread that has to run the posted runnable.
                if (DebugConfigHolder.flags.isDebug() &&
                        Thread.currentThread().getName().equals(GLThreadExecutor.getInstance().getThreadName())) {
                    throw new RuntimeException("不允许在虚拟主播的渲染线程调用此方法");
                }
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return result[0];
        }
    }

    /**
     * 对内存中的图像数据执行人体检测。
     *
     * @param buffer 内存中的图像数据
     * @param width  图像宽度
     * @param height 图像高度
     * @param rotate 未使用
     * @return 人体动作检测结果
     */
    public STHumanAction detectFromBuffer(ByteBuffer buffer, int width, int height, int rotate) {
        // Runs detection directly on the calling thread, outside the GL executor and without lock.
        // The config starts at 1 and gains one more bit when extraDetect is set.
        long config = 1L;
        if (extraDetect) {
            config |= 0x1000000L;
        }
        return humanActionDetector.detect(
                new DetectBuffer(buffer, width, height), config);
    }

    /**
     * 启用或禁用额外的检测选项。
     *
     * @param enable 启用状态
     */
    public void setExtraDetect(boolean enable) {
        this.extraDetect = enable;
    }

    /**
     * 重置检测器。
     */
    public void resetDetector() {
        humanActionDetector.reset();
    }

    /**
     * 从位图图像生成 Avatar 模型。
     *
     * @param bitmap    用于生成的源位图
     * @param isMale    是否为男性
     * @param callback  结果回调
     * @param rigConfig 可选的模型路径
     */
    public void genFaceFromBitmap(final Bitmap bitmap, final boolean isMale,
                                  final AvatarCallback callback, final String rigConfig) {
        // A null callback makes the call a no-op. A null bitmap or a missing engine reports null
        // materials and then a null bitmap, so callers get both callbacks, in that order, on every
        // path that reaches them.
        if (callback == null) {
            return;
        }

        if (bitmap == null) {
            callback.getMaterials((AvatarResult) null);
            callback.onBitmap((Bitmap) null);
            return;
        }

        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (pinchAvatarNative == null) {
                    callback.getMaterials((AvatarResult) null);
                    callback.onBitmap((Bitmap) null);
                } else {
                    // The bitmap is converted to a pixel byte array once. The same array feeds
                    // face detection, attribute detection and genFace, using the bitmap's own
                    // width and height.
                    byte[] bgraData = AvatarUtils.bitmapToBgr(bitmap);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Mode 0 is used while generating. The stored displayMode and camera are
                    // applied again at the end of this runnable.
                    applyDisplayMode(0);

                    long config = pinchAvatarNative.getDetectConfig();
                    // One extra flag bit is ORed into the engine's config for still-image
                    // detection.
                    config |= 0x1000000000000L;
                    long[] rawResult = new long[1];
                    STHumanAction detectAction = null;
                    int retry = 0;

                    // 最多重试 100 次，直到检测到人脸
                    do {
                        // A new direct buffer is allocated and filled on every pass. Because retry
                        // is incremented before it is tested, the loop stops when a face is found
                        // or after 101 detection calls: the 101st pass makes retry 101, which
                        // fails the `<= 100` test.
                        ByteBuffer buffer = ByteBuffer.allocateDirect(bgraData.length);
                        buffer.put(bgraData);

                        detectAction = humanActionDetector.detectNative(
                                new DetectBuffer(buffer, width, height),
                                config,
                                rawResult);
                    } while (++retry <= 100 &&
                            (detectAction == null || detectAction.faceCount == 0));

                    // Loads the base model synchronously with model type 1 for male and 2
                    // otherwise. loadModelNow skips the load when the path equals the current
                    // model.
                    if (!TextUtils.isEmpty(rigConfig)) {
                        loadModelNow(rigConfig, isMale ? 1 : 2, null);
                    }

                    HashMap<MaterialType, String> materials;
                    // Close-up camera 0.4 units in front of the target, at height 1.8 for male and
                    // 1.6 otherwise. It only lasts until the stored camera is applied again at the
                    // end of this runnable.
                    if (isMale) {
                        applyCameraLookAt(new float[]{0.0f, 1.8f, 0.4f},
                                new float[]{0.0f, 1.8f, 0.0f},
                                new float[]{0.0f, 1.0f, 0.0f}, 0.0f);
                    } else {
                        applyCameraLookAt(new float[]{0.0f, 1.6f, 0.4f},
                                new float[]{0.0f, 1.6f, 0.0f},
                                new float[]{0.0f, 1.0f, 0.0f}, 0.0f);
                    }

                    // Without a usable face the callback chooses materials from a null result, and
                    // neither genFace nor skin coloring runs.
                    if (detectAction == null || detectAction.faceCount == 0 || detectAction.faces.length == 0) {
                        materials = callback.getMaterials((AvatarResult) null);
                    } else {
                        // The attribute helper is initialized and released around this single
                        // detection.
                        FaceAttributeHelper.getInstance().initialize();

                        AvatarResult genResult = FaceAttributeHelper.getInstance()
                                .detectAttributes(bgraData,
                                        5,
                                        536870935L,
                                        detectAction,
                                        0,
                                        width,
                                        height,
                                        isMale);

                        FaceAttributeHelper.getInstance().release();

                        // A null attribute result is replaced by an empty AvatarResult so that
                        // skin color and eyebrow type can still be filled in.
                        if (genResult == null) {
                            genResult = new AvatarResult();
                        }

                        genResult.skinColor = AvatarUtils.getSkinToneHex(detectAction.faces[0].skin_type);
                        genResult.eyebrow = new AvatarResult.EyebrowInfo();

                        // genFace runs between loading and unloading the genface config. The
                        // eyebrow type is read from the engine afterwards.
                        loadGenfaceConfig();
                        pinchAvatarNative.genFace(bgraData,
                                5,
                                width,
                                height,
                                0,
                                detectAction,
                                isMale,
                                -1);
                        unloadGenfaceConfig();

                        genResult.eyebrow.eyebrow = pinchAvatarNative.getEyebrowType();
                        materials = callback.getMaterials(genResult);
                        // The skin color derived from the first face's skin type is applied after
                        // materials have been chosen. If a FACE part handle is stored,
                        // applySkinColor sends the color to that handle instead.
                        applySkinColor(new String[]{genResult.skinColor});
                    }

                    // A fixed light grey background also clears backgroundPath, so a later
                    // setBackgroundAsync with the earlier image path loads it again.
                    setBackgroundColor("#efefef");

                    if (materials != null && !materials.isEmpty()) {
                        for (Map.Entry<MaterialType, String> entry : materials.entrySet()) {
                            applyMaterial(entry.getKey(), entry.getValue());
                        }
                    }

                    // A blank texture at the bitmap's size serves as input. applyPinchEffect
                    // renders into the effect texture, resizing it to this size if needed, and the
                    // bitmap is read back from whichever id it returns: the blank input if the
                    // engine render failed.
                    int[] textureId = new int[1];
                    GLTextureUtils.createTexture(width, height, textureId, GLES20.GL_TEXTURE_2D);

                    Bitmap result = GLTextureUtils.textureToBitmap(
                            applyPinchEffect(textureId[0], width, height, rawResult[0], 0),
                            width, height);

                    // Only the temporary input texture is deleted; the effect texture stays owned
                    // here for later frames.
                    GLES20.glDeleteTextures(1, textureId, 0);
                    GLTextureUtils.checkGlError("detectFaceFeature SenseMeImpl.destroyTexture");
                    callback.onBitmap(result);

                    // Restores the stored display mode and camera after the generation setup, so
                    // the live view continues as before.
                    applyDisplayMode(displayMode);
                    applyCameraLookAt(eyePosition, centerPosition,
                            new float[]{0.0f, 1.0f, 0.0f}, 0.0f);
                }
            }
        });
    }

    /**
     * 在 GL 线程上处理纹理并等待结果。
     *
     * @param textureId 源纹理 ID
     * @param width     纹理宽度
     * @param height    纹理高度
     * @return 处理后的纹理 ID，失败时为源纹理 ID
     */
    public int processTexture(final int textureId, final int width, final int height,
                              final long config, final int detectResult) {
        // Same handshake as detectHumanAction, using renderLock. outputTexture starts as the input
        // id, so a post status other than 0, an interrupt or a wake-up from destroy returns the
        // unprocessed texture.
        synchronized (renderLock) {
            final int[] outputTexture = new int[]{textureId};

            int status = GLThreadExecutor.getInstance().postForResult(new Runnable() {
                @Override
                public void run() {
                    outputTexture[0] = applyPinchEffect(textureId, width, height, config, detectResult);
                    synchronized (renderLock) {
                        renderLock.notify();
                    }
                }
            }, true);

            if (status == 0) {
                if (DebugConfigHolder.flags.isDebug() &&
                        Thread.currentThread().getName().equals(GLThreadExecutor.getInstance().getThreadName())) {
                    throw new RuntimeException("不允许在虚拟主播的渲染线程调用此方法");
                }
                try {
                    renderLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return outputTexture[0];
        }
    }

    /**
     * Runs on the GL thread for each rendered frame. It keeps the effect texture sized to the
     * frame, may run one face-generation pass from the last detected frame when a pinch callback
     * waits, renders the avatar, and delivers the result bitmap once enough frames have passed. It
     * returns the effect texture id when the engine render returned 0, otherwise the input id.
     */
    private int applyPinchEffect(int textureId, int width, int height, long config, int detectResult) {
        if (pinchAvatarNative == null) {
            return textureId;
        }

        // When the size changes, the old texture is deleted and a new one is created. For example,
        // going from 720x1280 to 1080x1920 rebuilds it and resets the orthographic projection for
        // the new aspect.
        if (effectTexture == null || width != textureWidth || height != textureHeight) {
            releaseEffectTexture();
            effectTexture = new int[1];
            GLTextureUtils.createTexture(width, height, effectTexture, GLES20.GL_TEXTURE_2D);
            GLTextureUtils.checkGlError("initEffectTexture before sticker");
            textureWidth = width;
            textureHeight = height;
            applyCameraProjection(width, height);
        }

        // A generation pass needs a callback, no pending result and a detected frame. If the
        // attribute helper is not ready yet it is started asynchronously, and the check repeats on
        // later frames.
        if (pinchCallback != null && !resultPending && lastDetectBuffer != null) {
            if (FaceAttributeHelper.getInstance().isReady()) {
                DetectBuffer buffer = lastDetectBuffer;
                int rotation = buffer.getRotation();

                applyDisplayMode(0);

                // Three extra flag bits are ORed into the engine's detect config for this pass,
                // and the hair color model is added before detecting.
                long detectorConfig = pinchAvatarNative.getDetectConfig()
                        | 0x20000000L
                        | 0x100000000000000L
                        | 0x10000L;

                humanActionDetector.addHairColorModel();
                STHumanAction action = humanActionDetector.detect(buffer, detectorConfig);

                // The head pose goes to the callback on every frame this runs. Only pose 0
                // continues to generation; any other value leaves resultPending false, so the
                // check repeats on the next frame.
                int headPose = AvatarUtils.getWideHeadPose(action);

                try {
                    // Callback exceptions are caught and printed so that a failing listener cannot
                    // break the GL frame.
                    pinchCallback.onCheckFaceAngleResult(headPose);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (headPose == 0) {
                    humanActionDetector.removeHairColorModel();
                    boolean isMale = detectGender(buffer, action);

                    loadGenfaceConfig();

                    // The pixel format passed to the engine is 6 when the buffer's camera facing
                    // is 1 and 2 otherwise; detectGender makes the same choice.
                    int format = buffer.getCameraFacing() == 1 ? 6 : 2;

                    // buffer.getData().array() needs a heap-backed ByteBuffer. A direct or
                    // read-only buffer makes array() throw UnsupportedOperationException here.
                    int genFaceResult = pinchAvatarNative.genFace(
                            buffer.getData().array(),
                            format,
                            buffer.getWidth(),
                            buffer.getHeight(),
                            rotation,
                            action,
                            isMale,
                            -1);

                    SenseLogger.log("the result for genFace is " + genFaceResult);

                    // The export length is queried first, and then a byte array of exactly that
                    // size is filled. The array goes to onProcess even when the export failed.
                    int[] bufferLengthArray = new int[1];
                    pinchAvatarNative.getPinchConfigBufferLength(bufferLengthArray, 1);
                    byte[] modelBuffer = new byte[bufferLengthArray[0]];

                    int exportResult = pinchAvatarNative.exportPinchConfigToBuffer(modelBuffer, 1);
                    SenseLogger.log("the result for exportPinchConfigToBuffer is " + exportResult);

                    // The genface config is unloaded right after export, before attribute
                    // detection runs.
                    unloadGenfaceConfig();

                    AvatarResult genResult = null;

                    // Attributes are detected only when the export returned 0. The attribute
                    // config value differs for male and female.
                    if (exportResult == 0) {
                        long attrConfig = isMale ? 536870943 : 536870935;
                        genResult = FaceAttributeHelper.getInstance().detectAttributes(
                                buffer.getData().array(),
                                format,
                                attrConfig,
                                action,
                                rotation,
                                buffer.getWidth(),
                                buffer.getHeight(),
                                isMale);
                        FaceAttributeHelper.getInstance().release();

                        if (genResult != null) {
                            // The first face's hair color is quantized and turned into a hex
                            // string, which tints the hairstyle, eyebrow and mustache materials
                            // below.
                            genResult.hairColor = AvatarUtils.colorToHex(
                                    AvatarUtils.quantizeColor(action.faces[0].hairColor));
                            genResult.eyebrow = new AvatarResult.EyebrowInfo();
                            genResult.eyebrow.eyebrow = pinchAvatarNative.getEyebrowType();
                        }
                    }

                    PinchCallbackEntity callbackEntity = null;
                    try {
                        // onProcess returns the base model path and the materials to apply. A null
                        // return or an exception skips both.
                        callbackEntity = pinchCallback.onProcess(genResult, isMale, modelBuffer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callbackEntity != null) {
                        if (!TextUtils.isEmpty(callbackEntity.sticker)) {
                            // The model is loaded before materials are applied, because a
                            // successful model load clears every handle map and the materials
                            // would otherwise be dropped.
                            loadModelNow(callbackEntity.sticker, isMale ? 1 : 2, null);
                        }

                        HashMap<MaterialType, String> materials = callbackEntity.materials;
                        if (materials != null && !materials.isEmpty()) {
                            for (Map.Entry<MaterialType, String> entry : materials.entrySet()) {
                                applyMaterial(entry.getKey(), entry.getValue());

                                // 头发、眉毛和胡子使用检测到的发色
                                if (genResult != null && !TextUtils.isEmpty(genResult.hairColor)) {
                                    if (entry.getKey() == MaterialType.HAIRSTYLE) {
                                        applyMaterialColors(MaterialType.HAIRSTYLE, genResult.hairColor);
                                    } else if (entry.getKey() == MaterialType.EYEBROW) {
                                        applyMaterialColors(MaterialType.EYEBROW, genResult.hairColor);
                                    } else if (entry.getKey() == MaterialType.MUSTACHE) {
                                        applyMaterialColors(MaterialType.MUSTACHE, genResult.hairColor);
                                    }
                                }
                            }
                        }
                    }

                    // Marks the result as pending and restarts the frame count even when
                    // generation, export or attribute detection failed.
                    resultPending = true;
                    resultFrameCount = 0;
                }
                // Restores the stored display mode after the temporary mode 0, whether or not
                // generation ran.
                applyDisplayMode(displayMode);
            } else {
                // Starts the attribute helper in the background; the generation check runs again
                // on a later frame.
                FaceAttributeHelper.getInstance().initializeAsync(null);
            }
        }

        STMobileHumanActionNative humanActionNative = humanActionDetector.getNativeAction();
        int processResult = -1;

        // The engine renders only when the detector has a native instance and rendering is not
        // paused. It uses the detector's latest native result, not the frame kept for generation.
        if (humanActionNative != null && renderEnabled.get()) {
            long nativeActionPtr = humanActionNative.getNativeHumanActionResultPtr();
            STHumanAction action = humanActionNative.getNativeHumanAction(nativeActionPtr);

            processResult = pinchAvatarNative.processTexture(
                    humanActionNative,
                    textureId,
                    width,
                    height,
                    detectResult,
                    action,
                    effectTexture[0]);
        }

        // 生成后至少渲染 5 帧且检测到人脸，再回调结果图
        if (resultPending && pinchCallback != null) {
            // resultFrameCount goes up on every frame while a result is pending, even when this
            // check fails. Counting the generating frame as 0, the first delivery attempt comes on
            // the sixth frame. Delivery also needs a face in the current detection, and success
            // clears the callback so that setPinchCallback can install a new one.
            if (resultFrameCount >= 5 && humanActionNative != null) {
                long actionPtr = humanActionNative.getNativeHumanActionResultPtr();
                STHumanAction action = humanActionNative.getNativeHumanAction(actionPtr);

                if (action != null && action.faceCount > 0) {
                    try {
                        // The bitmap is read from the effect texture at this frame's size, whether
                        // or not this frame's render succeeded.
                        pinchCallback.onResult(GLTextureUtils.textureToBitmap(effectTexture[0], width, height));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pinchCallback = null;
                    resultPending = false;
                }
            }
            resultFrameCount++;
        }

        return processResult == 0 ? effectTexture[0] : textureId;
    }

    /**
     * Must run on the GL thread. textureWidth and textureHeight are left unchanged, but a null
     * effectTexture alone forces recreation.
     */
    private void releaseEffectTexture() {
        if (effectTexture != null) {
            GLES20.glDeleteTextures(1, effectTexture, 0);
            effectTexture = null;
            GLTextureUtils.checkGlError("SenseMeImpl.destroyTexture");
        }
    }

    /**
     * 初始化 Avatar 引擎后加载模型。
     *
     * @param path      模型文件路径
     * @param mode      渲染模式
     * @param modelType 模型类型
     * @param callback  加载结果回调
     */
    public void loadModelAsync(final String path, final int mode, final int modelType,
                               final PinchResultCallback callback) {
        // An empty path fails at once on the calling thread. Otherwise initAvatar makes sure the
        // engine exists, and the model loads inside its callback on the GL thread. mode goes to
        // initAvatar as the render mode and modelType goes to loadModelNow.
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onResult(-1);
            }
            Log.d("STAvatarHelper", "模型路径为空");
            return;
        }

        initAvatar(new InitCallback() {
            @Override
            public void onInit(int result) {
                if (result == 0) {
                    loadModelNow(path, modelType, callback);
                } else if (callback != null) {
                    try {
                        callback.onResult(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, mode);
    }

    /**
     * Must run on the GL thread. It reports -1 with no engine, 0 without any work when the path
     * matches the loaded model, and otherwise the backend's result mapped to 0 or -1. A successful
     * load records the path and model type, and clears the background path and every material
     * handle.
     */
    private void loadModelNow(final String path, int modelType, PinchResultCallback callback) {
        int result;

        if (pinchAvatarNative == null) {
            if (callback != null) {
                try {
                    callback.onResult(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // An empty path never counts as a match, so it goes on to the backend.
        if (!TextUtils.isEmpty(path) && path.equals(stickerPath)) {
            if (callback != null) {
                try {
                    callback.onResult(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("STAvatarHelper", "相同模型，不再重复加载");
            return;
        }

        GLTextureUtils.checkGlError("changeSticker1");

        // With no backend set, the load fails with -1.
        if (avatarBackend != null) {
            result = avatarBackend.loadBasePackage(path, modelHandle);
        } else {
            result = -1;
        }

        if (result == 0) {
            stickerPath = path;
            modelMode = modelType;
            backgroundPath = null;
            firstCategoryHandles.clear();
            secondCategoryHandles.clear();
            thirdCategoryHandles.clear();
            materialPaths.clear();

            // Resets the backend's animation state after a successful base model load.
            if (avatarBackend != null) {
                avatarBackend.resetAnimation();
            }
        } else {
            CoreLogger.error("live_render", "STAvatarHelper", "加载基础模型失败:code = " + result);
        }

        Log.d("STAvatarHelper", "changeSticker result: " + result + "\tpath:" + path);

        if (callback != null) {
            try {
                callback.onResult(result == 0 ? 0 : -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        GLTextureUtils.checkGlError("changeSticker2");
    }

    /**
     * 在 GL 线程中设置显示模式。
     *
     * @param mode 显示模式
     */
    public void setDisplayMode(final int mode) {
        // The mode is stored in displayMode even when no engine exists, so later restores and
        // initAvatar use it.
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                applyDisplayMode(mode);
                displayMode = mode;
            }
        });
    }

    /**
     * Applies a mode without storing it. Temporary switches to mode 0 use this and are undone by
     * applying displayMode again.
     */
    private void applyDisplayMode(int mode) {
        if (pinchAvatarNative == null) {
            return;
        }

        int result = pinchAvatarNative.setDisplayMode(mode);
        Log.d("STAvatarHelper", "setDisplayMode result: " + result + "\tmode: " + mode);
    }

    /**
     * 在 GL 线程中设置背景图片。
     *
     * @param path 图片文件路径
     */
    public void setBackgroundAsync(final String path) {
        // Empty paths are rejected before posting.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                setBackground(path);
            }
        });
    }

    /**
     * A path equal to the last one set successfully is skipped. A failed load leaves
     * backgroundPath unchanged, so the same path can be tried again.
     */
    private void setBackground(String path) {
        if (pinchAvatarNative == null) {
            return;
        }

        if (!TextUtils.isEmpty(backgroundPath) && backgroundPath.equals(path)) {
            Log.d("STAvatarHelper", "重复背景! path: " + path);
            return;
        }

        if (avatarBackend != null) {
            int result = avatarBackend.setBackgroundFromPath(path, backgroundHandle);
            if (result == 0) {
                backgroundPath = path;
            }
        }
    }

    /**
     * Clearing backgroundPath means the next setBackground call reaches the backend with any path,
     * including the previous image.
     */
    private void setBackgroundColor(String hexColor) {
        if (pinchAvatarNative == null) {
            return;
        }

        backgroundPath = null;
        if (avatarBackend != null) {
            avatarBackend.setBackgroundColor(backgroundHandle, hexColor);
        }
    }

    /**
     * 在 GL 线程中加载素材。
     *
     * @param path 素材路径
     */
    public void loadMaterialAsync(final String path) {
        // The path is passed to the backend's loadAnimationClip and the result code is discarded.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                loadMaterial(path);
            }
        });
    }

    /**
     * 调整骨骼控制器。
     *
     * @param boneType 骨骼 ID
     * @param scale    控制值
     */
    public void setBoneScale(int boneType, float scale) {
        // The bone id is mapped first, so an unknown id returns without posting anything. For
        // example, id 101 becomes controller 45 with the given scale.
        int nativeBoneIndex = mapBoneId(boneType);
        if (nativeBoneIndex == -1) {
            return;
        }

        final STPCController[] controller = new STPCController[]{
                new STPCController(nativeBoneIndex, scale)
        };

        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (pinchAvatarNative == null) {
                    return;
                }

                // The genface config is loaded only while no load has succeeded since the last
                // destroyInstance; after that, updates run without it. The unload that follows
                // acts only if a config is loaded at that point.
                if (!genfaceApplied) {
                    loadGenfaceConfig();
                }
                pinchAvatarNative.updateBoneControllerInfo(controller, controller.length);
                unloadGenfaceConfig();
            }
        });
    }

    /**
     * Returns 0, the same as success, when no backend is set.
     */
    private int loadMaterial(String path) {
        int result = 0;
        if (avatarBackend != null) {
            result = avatarBackend.loadAnimationClip(path);
        }
        return result;
    }

    /**
     * 在 GL 线程中处理指定路径的素材。
     *
     * @param path 素材路径
     */
    public void removeMaterialAsync(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                removeMaterial(path);
            }
        });
    }

    /**
     * Passes the path to the backend's changeAnimation.
     */
    private void removeMaterial(String path) {
        if (avatarBackend != null) {
            avatarBackend.changeAnimation(path);
        }
    }

    /**
     * 批量处理多个素材，空路径会被忽略。
     *
     * @param paths 素材路径列表
     */
    public void loadMaterials(ArrayList<String> paths) {
        // Null and empty entries are dropped. Two or more remaining paths go to playAnimationStack
        // as one list on the GL thread, and a single path goes through removeMaterialAsync to
        // changeAnimation. For example, ["a", "", null] reduces to "a".
        if (paths == null || paths.size() == 0) {
            return;
        }

        final List<String> validPaths = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String item = paths.get(i);
            if (!TextUtils.isEmpty(item)) {
                validPaths.add(item);
            }
        }

        if (validPaths.size() > 1) {
            GLThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (avatarBackend != null) {
                        avatarBackend.playAnimationStack(validPaths);
                    }
                }
            });
        } else if (validPaths.size() == 1) {
            removeMaterialAsync(validPaths.get(0));
        }
    }

    /**
     * First-category loads go to the backend's makeup calls. The new handle is written to
     * outHandle[0] and the backend's code is returned, or -1 when no backend is set.
     */
    private int loadFirstCategoryHandle(String path, int[] outHandle) {
        int result = -1;
        if (avatarBackend != null) {
            result = avatarBackend.addMakeUp(path, outHandle);
        }
        return result;
    }

    private int unloadFirstCategory(int handle) {
        int result = -1;
        if (avatarBackend != null) {
            result = avatarBackend.removeMakeUp(handle);
        }
        return result;
    }

    private void clearFirstCategoryBackend() {
        if (avatarBackend != null) {
            avatarBackend.clearMakeUps();
        }
    }

    /**
     * Second-category loads go to the backend's feature calls, with the same handle and -1
     * conventions as the first category.
     */
    private int loadSecondCategoryHandle(String path, int[] outHandle) {
        int result = -1;
        if (avatarBackend != null) {
            result = avatarBackend.addFeature(path, outHandle);
        }
        return result;
    }

    private int unloadSecondCategory(int handle) {
        int result = -1;
        if (avatarBackend != null) {
            result = avatarBackend.removeFeature(handle);
        }
        return result;
    }

    private void clearSecondCategoryBackend() {
        if (avatarBackend != null) {
            avatarBackend.clearFeatures();
        }
    }

    /**
     * Third-category loads go to loadPinchConfig with the same conventions.
     */
    private int loadThirdCategoryHandle(String path, int[] outHandle) {
        int result = -1;
        if (avatarBackend != null) {
            result = avatarBackend.loadPinchConfig(path, outHandle);
        }
        return result;
    }

    /**
     * Passes the handle to the backend's getMakeUpStatus and returns its code, or -1 without a
     * backend.
     */
    private int unloadThirdCategory(int handle) {
        int result = -1;
        if (avatarBackend != null) {
            result = avatarBackend.getMakeUpStatus(handle);
        }
        return result;
    }

    /**
     * Sends colors to changeMakeUpColor; applySkinColor also uses this for the stored FACE handle.
     */
    private void setFirstCategoryColors(int handle, String... colors) {
        if (avatarBackend != null) {
            avatarBackend.changeMakeUpColor(handle, colors);
        }
    }

    private void setSecondCategoryColors(int handle, String... colors) {
        if (avatarBackend != null) {
            avatarBackend.changeFeatureColor(handle, colors);
        }
    }

    /**
     * 应用素材，自动路由到对应类别。
     *
     * @param type 素材类型
     * @param path 素材路径
     */
    public void setMaterial(final MaterialType type, final String path) {
        // An empty path for a makeup or wearable type unloads the current one of that type without
        // loading anything.
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                applyMaterial(type, path);
            }
        });
    }

    /**
     * Routes by type: makeup, then wearable, then facial part; a type in none of these is ignored.
     * A path equal to the one recorded for the type is skipped. Otherwise the old handle is
     * removed from both maps and unloaded before the new load, so a failed load leaves the type
     * with nothing applied.
     */
    private void applyMaterial(MaterialType type, String path) {
        if (materialPaths.containsKey(type)) {
            String existingPath = materialPaths.get(type);
            if (!TextUtils.isEmpty(existingPath) && existingPath.equals(path)) {
                Log.d("STAvatarHelper", "重复素材: type " + type.name() + "\tpath " + path);
                return;
            }
        }

        int[] handle = new int[1];

        if (AvatarUtils.isMakeUpType(type)) {
            // 第一类素材：妆容
            if (firstCategoryHandles.containsKey(type)) {
                Integer existingHandle = firstCategoryHandles.remove(type);
                materialPaths.remove(type);
                if (existingHandle != null) {
                    unloadFirstCategory(existingHandle);
                }
            }

            // An empty path acts as removal: the old makeup has been unloaded above and nothing
            // new is loaded.
            if (TextUtils.isEmpty(path)) {
                return;
            }

            int result = loadFirstCategoryHandle(path, handle);
            if (result == 0) {
                firstCategoryHandles.put(type, handle[0]);
                materialPaths.put(type, path);
            }
        } else if (AvatarUtils.isWearableType(type)) {
            // 第二类素材：穿戴物
            if (secondCategoryHandles.containsKey(type)) {
                Integer existingHandle = secondCategoryHandles.remove(type);
                materialPaths.remove(type);
                if (existingHandle != null) {
                    unloadSecondCategory(existingHandle);
                }
            }

            // Same removal behavior for wearables when the path is empty.
            if (TextUtils.isEmpty(path)) {
                return;
            }

            int result = loadSecondCategoryHandle(path, handle);
            if (result == 0) {
                secondCategoryHandles.put(type, handle[0]);
                materialPaths.put(type, path);
            }
        } else if (AvatarUtils.isFacialPartType(type)) {
            // 第三类素材：面部部件
            if (thirdCategoryHandles.containsKey(type)) {
                Integer existingHandle = thirdCategoryHandles.remove(type);
                materialPaths.remove(type);
                if (existingHandle != null) {
                    unloadThirdCategory(existingHandle);
                }
            }

            // Facial parts have no empty-path check, so an empty path still reaches
            // loadPinchConfig. On success the path is recorded, but a handle of 0 is not stored,
            // and no color or skin call can find a handle for that type.
            int result = loadThirdCategoryHandle(path, handle);
            if (result == 0) {
                if (handle[0] != 0) {
                    thirdCategoryHandles.put(type, handle[0]);
                }
                materialPaths.put(type, path);
            }
        }
    }

    /**
     * 异步移除指定类型的素材。
     *
     * @param type 素材类型
     */
    public void removeMaterial(final MaterialType type) {
        // Only makeup and wearable types are removed. For other types both the handle and the
        // recorded path stay, so applying the same path again still counts as a repeat.
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Integer handle;

                if (AvatarUtils.isMakeUpType(type)) {
                    handle = firstCategoryHandles.remove(type);
                    materialPaths.remove(type);
                    if (handle != null) {
                        unloadFirstCategory(handle);
                    }
                } else if (AvatarUtils.isWearableType(type)) {
                    handle = secondCategoryHandles.remove(type);
                    materialPaths.remove(type);
                    if (handle != null) {
                        unloadSecondCategory(handle);
                    }
                } else {
                    Log.d("STAvatarHelper", "MaterialType: " + type + "无需移除");
                }
            }
        });
    }

    /**
     * 清除妆容与穿戴物素材。
     */
    public void clearAllMaterials() {
        // Clears makeup and features in the backend and every recorded path, but keeps
        // thirdCategoryHandles. Facial parts therefore keep their handles while their paths are
        // forgotten and can be applied again.
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                clearFirstCategoryBackend();
                firstCategoryHandles.clear();

                clearSecondCategoryBackend();
                secondCategoryHandles.clear();

                materialPaths.clear();
            }
        });
    }

    /**
     * 设置素材颜色。
     *
     * @param type   素材类型
     * @param colors 十六进制颜色值
     */
    public void setMaterialColors(final MaterialType type, final String... colors) {
        // Colors apply only to a type that has a handle when the runnable runs; nothing is kept
        // for a material loaded later.
        if (colors == null || colors.length <= 0) {
            return;
        }

        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                applyMaterialColors(type, colors);
            }
        });
    }

    /**
     * Looks up the stored handle for the type's category. Types without a stored handle are
     * silently skipped, and facial-part types are only logged.
     */
    private void applyMaterialColors(MaterialType type, String... colors) {
        Integer handle;

        if (AvatarUtils.isMakeUpType(type)) {
            if (firstCategoryHandles.containsKey(type)) {
                handle = firstCategoryHandles.get(type);
                if (handle != null) {
                    setFirstCategoryColors(handle.intValue(), colors);
                }
            }
        } else if (AvatarUtils.isWearableType(type)) {
            if (secondCategoryHandles.containsKey(type)) {
                handle = secondCategoryHandles.get(type);
                if (handle != null) {
                    setSecondCategoryColors(handle.intValue(), colors);
                }
            }
        } else {
            Log.d("STAvatarHelper", "MaterialType: " + type + "不能修改颜色");
        }
    }

    /**
     * 设置肤色。
     *
     * @param colors 十六进制颜色值
     */
    public void setSkinColor(final String... colors) {
        // The same check is repeated in applySkinColor, because genFaceFromBitmap calls that
        // method directly.
        if (colors == null || colors.length <= 0 || TextUtils.isEmpty(colors[0])) {
            return;
        }

        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                applySkinColor(colors);
            }
        });
    }

    private void applySkinColor(String... colors) {
        if (pinchAvatarNative == null) {
            return;
        }

        if (colors == null || colors.length <= 0 || TextUtils.isEmpty(colors[0])) {
            return;
        }

        // When a FACE part handle is stored, the colors go to it through the makeup color call and
        // skinColor is not updated. Otherwise only colors[0] is used, and only when it differs
        // from the last color sent: "#f0c0a0" sent twice changes the engine once.
        Integer handle = null;
        if (thirdCategoryHandles.containsKey(MaterialType.FACE)) {
            handle = thirdCategoryHandles.get(MaterialType.FACE);
        }

        if (handle != null) {
            setFirstCategoryColors(handle.intValue(), colors);
        } else if (!colors[0].equals(skinColor)) {
            // skinColor is recorded even when changeSkinColor returns an error, so the same color
            // is not sent again.
            int result = pinchAvatarNative.changeSkinColor(AvatarUtils.toSTColor(colors[0]));
            skinColor = colors[0];
            Log.d("STAvatarHelper", "changeSkinColor result: " + result + "\tcolor: " + colors);
        }
    }

    /**
     * 设置相机位置，并记为当前默认位置。
     *
     * @param eye    相机位置
     * @param center 观察目标点
     * @param up     向上向量
     */
    public void setCameraLookAt(final float[] eye, final float[] center, final float[] up, final float fov) {
        // The arrays are stored by reference as the new defaults, so later changes the caller
        // makes to them also change what is restored. They are stored even without an engine, and
        // initAvatar applies them.
        if (eye == null || center == null || up == null) {
            return;
        }

        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                applyCameraLookAt(eye, center, up, fov);
                eyePosition = eye;
                centerPosition = center;
            }
        });
    }

    /**
     * 设置预设相机位置。
     *
     * @param preset 预设编号
     */
    public void setCameraPreset(final int preset) {
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                applyCameraPreset(preset);
            }
        });
    }

    /**
     * Preset cameras are not stored, so the next restore after generation or initialization
     * returns to eyePosition and centerPosition. horizontalOffset is 0 in render mode 1, otherwise
     * +0.02 for model mode 2 and -0.02 for any other mode. Presets other than 0, 3, 6, 9, 10 and
     * 11 do nothing. Example: render mode 2, model mode 2 and preset 6 give eye (0.02, 1.3, 1.0)
     * looking at (0.02, 1.3, 0).
     */
    private void applyCameraPreset(int preset) {
        float horizontalOffset;

        if (renderMode == 1) {
            horizontalOffset = 0.0f;
        } else if (modelMode == 2) {
            horizontalOffset = 0.02f;
        } else {
            horizontalOffset = -0.02f;
        }

        float[] eye = null;
        float[] center = null;

        if (preset == 0) {
            float height = modelMode == 2 ? 0.85f : 0.95f;
            eye = new float[]{horizontalOffset, height, 2.0f};
            center = new float[]{horizontalOffset, height, 0.0f};
        } else if (preset == 3) {
            if (modelMode == 2) {
                eye = new float[]{horizontalOffset, 1.0f, 1.0f};
                center = new float[]{horizontalOffset, 1.0f, 0.0f};
            } else {
                eye = new float[]{horizontalOffset, 1.1f, 1.5f};
                center = new float[]{horizontalOffset, 1.1f, 0.0f};
            }
        } else if (preset == 6) {
            float height;
            if (modelMode == 2) {
                height = renderMode != 1 ? 1.3f : 1.2f;
            } else {
                height = renderMode != 1 ? 1.45f : 1.5f;
            }
            eye = new float[]{horizontalOffset, height, 1.0f};
            center = new float[]{horizontalOffset, height, 0.0f};
        } else if (preset == 9) {
            if (modelMode == 2) {
                eye = new float[]{horizontalOffset, 0.5f, 1.2f};
                center = new float[]{horizontalOffset, 0.5f, 0.0f};
            } else {
                eye = new float[]{horizontalOffset, 0.5f, 1.5f};
                center = new float[]{horizontalOffset, 0.5f, 0.0f};
            }
        } else if (preset == 10) {
            // Preset 10 reverses the side offset used by the other presets: -0.02 for model mode 2
            // and +0.02 otherwise, still 0 in render mode 1.
            float accentOffset;
            if (renderMode == 1) {
                accentOffset = 0.0f;
            } else if (modelMode == 2) {
                accentOffset = -0.02f;
            } else {
                accentOffset = 0.02f;
            }

            if (modelMode == 2) {
                eye = new float[]{accentOffset, 0.0f, 0.7f};
                center = new float[]{accentOffset, 0.0f, 0.0f};
            } else {
                eye = new float[]{accentOffset, 0.0f, 0.9f};
                center = new float[]{accentOffset, 0.0f, 0.0f};
            }
        } else if (preset == 11) {
            if (modelMode == 2) {
                eye = new float[]{horizontalOffset, 1.3f, 1.0f};
                center = new float[]{horizontalOffset, 1.3f, 0.0f};
            } else {
                float height = renderMode == 1 ? 1.6f : 1.45f;
                eye = new float[]{horizontalOffset, height, 1.0f};
                center = new float[]{horizontalOffset, height, 0.0f};
            }
        }

        if (eye != null && center != null) {
            // Every preset uses up (0, 1, 0) and a field-of-view argument of 0.6, unlike the 0
            // passed for stored cameras.
            applyCameraLookAt(eye, center, new float[]{0.0f, 1.0f, 0.0f}, 0.6f);
        }
    }

    private void applyCameraLookAt(float[] eye, float[] center, float[] up, float fov) {
        if (pinchAvatarNative == null) {
            return;
        }
        pinchAvatarNative.setCameraLookAt(eye, center, up, fov);
    }

    /**
     * 在 GL 线程中旋转模型。
     *
     * @param angle 旋转量
     */
    public void setRotation(final float angle) {
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                rotate(angle);
            }
        });
    }

    /**
     * Calls the engine on the calling thread; setRotation is the variant that posts to the GL
     * thread.
     */
    public void rotate(float angle) {
        if (pinchAvatarNative == null) {
            return;
        }
        pinchAvatarNative.rotate(angle);
    }

    /**
     * 获取当前相机位置。
     *
     * @return 3 维位置数组
     */
    public float[] getEyePosition() {
        // Returns the stored array itself, which may be the shared default array.
        return eyePosition;
    }

    /**
     * 获取相机观察目标点。
     *
     * @return 3 维目标点数组
     */
    public float[] getCenterPosition() {
        return centerPosition;
    }

    /**
     * 设置捏脸回调，已有回调时不替换。
     *
     * @param callback IPinchCallback 监听器
     */
    public void setPinchCallback(final IPinchCallback callback) {
        // A callback set while another is still installed is ignored. A new one can only be
        // installed after clearPinchCallback, after a delivered result, or after destroyInstance.
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (pinchCallback == null) {
                    pinchCallback = callback;
                }
            }
        });
    }

    /**
     * 清除捏脸回调。
     */
    public void clearPinchCallback() {
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Clearing resultPending together with the callback lets the next callback start a
                // fresh generation pass.
                pinchCallback = null;
                resultPending = false;
            }
        });
    }

    /**
     * 加载捏脸配置。
     *
     * @param path 配置数据
     */
    public void loadAvatarResource(final String path) {
        // The string is passed to loadPinchConfigFromBuffer under display mode 0, and the stored
        // display mode is then applied again.
        GLThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (pinchAvatarNative == null) {
                    return;
                }

                applyDisplayMode(0);

                if (avatarBackend != null) {
                    avatarBackend.loadPinchConfigFromBuffer(path);
                }

                applyDisplayMode(displayMode);
            }
        });
    }

    /**
     * Uses the engine without a null check. Every caller in this class checks for the engine
     * first. A failed load leaves both flags unchanged, so the next call tries again.
     */
    private void loadGenfaceConfig() {
        if (!genfaceLoaded) {
            int result;
            if (altGenfaceConfig.get()) {
                result = pinchAvatarNative.loadGenfaceConfig(
                        SenseResourcePaths.altGenfaceConfigFirst,
                        SenseResourcePaths.altGenfaceConfigSecond,
                        SenseResourcePaths.altGenfaceConfigThird);
            } else {
                result = pinchAvatarNative.loadGenfaceConfig(
                        SenseResourcePaths.genfaceConfigFirst,
                        SenseResourcePaths.genfaceConfigSecond,
                        SenseResourcePaths.genfaceConfigThird);
            }
            SenseLogger.log("the result for loadGenfaceConfig is " + result);
            if (result == 0) {
                genfaceLoaded = true;
                genfaceApplied = true;
            }
        }
    }

    /**
     * Paired with loadGenfaceConfig around each genFace call and bone update; does nothing when no
     * config is loaded.
     */
    private void unloadGenfaceConfig() {
        if (genfaceLoaded) {
            pinchAvatarNative.unloadGenfaceConfig();
            genfaceLoaded = false;
        }
    }

    /**
     * Creates and destroys a face attribute instance on each call, and only the first face's
     * attributes count. It returns false when no attribute model path is set, creation fails,
     * there are no faces, detection fails, or the first face has no attributes.
     */
    private boolean detectGender(DetectBuffer buffer, STHumanAction action) {
        boolean isMale = false;

        if (!TextUtils.isEmpty(SenseModelPaths.attributeModelPath)) {
            STMobileFaceAttributeNative faceAttr = new STMobileFaceAttributeNative();
            int initResult = faceAttr.createInstance(SenseModelPaths.attributeModelPath);

            if (initResult == 0 && action != null && buffer != null && buffer.getData() != null) {
                STMobile106[] faces = action.getMobileFaces();
                if (faces != null && faces.length != 0) {
                    STFaceAttribute[] attrs = new STFaceAttribute[faces.length];
                    int format = buffer.getCameraFacing() == 1 ? 6 : 2;

                    int detectResult = faceAttr.detect(
                            buffer.getData().array(),
                            format,
                            buffer.getWidth(),
                            buffer.getHeight(),
                            faces,
                            attrs);

                    if (detectResult == 0 && attrs[0].attribute_count > 0) {
                        isMale = STFaceAttribute.isMale(attrs[0]);
                    }
                }
            }
            faceAttr.destroyInstance();
        }

        return isMale;
    }

    private void applyCameraProjection(float width, float height) {
        if (pinchAvatarNative == null) {
            return;
        }
        // Fixed height of ±0.65 with the width scaled by aspect. For example, 720x1280 gives
        // aspect 0.5625 and bound 0.365625, so x spans about ±0.366, with near 0.1 and far 10.
        float aspect = width / height;
        float bound = aspect * 0.65f;
        pinchAvatarNative.setCameraOrthogonal(-bound, bound, -0.65f, 0.65f, 0.1f, 10.0f);
    }

    /**
     * 暂停 Avatar 渲染。
     */
    public void pauseRender() {
        // Takes effect on the next frame: applyPinchEffect then returns the input texture, but
        // generation passes and result delivery still run.
        renderEnabled.set(false);
    }

    /**
     * 恢复 Avatar 渲染。
     */
    public void resumeRender() {
        renderEnabled.set(true);
    }

    /**
     * 预留接口，不做任何处理。
     *
     * @param path 素材路径
     */
    public void onResourcePath(String path) {
    }

    /**
     * 预留接口，不做任何处理。
     *
     * @param listener 监听器实例
     */
    public void setAvatarListener(AvatarListener listener) {
    }

    // 将业务骨骼编号映射为 SDK 控制器编号，未知编号返回 -1
    private int mapBoneId(int rawId) {
        // Several ids share a controller: 101 and 802 both map to 45, 201 and 1003 to 8, 202 and
        // 1004 to 9, 301 and 902 to 0, and 302 and 901 to 1.
        switch (rawId) {
            case 101:
                return 45;
            case 102:
                return 52;
            case 103:
                return 46;
            case 104:
                return 47;
            case 201:
                return 8;
            case 202:
                return 9;
            case 203:
                return 11;
            case 301:
                return 0;
            case 302:
                return 1;
            case 401:
                return 28;
            case 402:
                return 29;
            case 501:
                return 21;
            case 502:
                return 20;
            case 701:
                return 61;
            case 801:
                return 44;
            case 802:
                return 45;
            case 901:
                return 1;
            case 902:
                return 0;
            case 1001:
                return 60;
            case 1002:
                return 10;
            case 1003:
                return 8;
            case 1004:
                return 9;
            default:
                return -1;
        }
    }
}
