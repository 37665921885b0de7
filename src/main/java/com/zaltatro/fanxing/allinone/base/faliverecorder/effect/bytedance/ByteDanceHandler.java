/*
 * Singleton that owns the effect SDK's face detector and render manager. It is shared by
 * BeautyByteDanceEffect, which uses rendering and the sticker/filter/makeup setters, and by
 * ByteDanceDetect, which uses detection and the detect type. initEnv must succeed first: the
 * render, detect and setter calls return early, or return their input, while initialized is false.
 * Unless direct render is on, detection results made here come back into renderTexture through
 * FaceDetectInfo.rawResult. Sticker switches go through a main-thread Handler, and release() drops
 * the singleton so the next getInstance builds a fresh one.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.bytedance;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.labcv.effectsdk.BefFaceInfo;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.bytedance.labcv.effectsdk.FaceDetect;
import com.bytedance.labcv.effectsdk.RenderManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.DLog;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/**
 * 字节跳动AR效果引擎包装类(单例)
 */
public class ByteDanceHandler {
    private static ByteDanceHandler instance;

    /**
     * Static, so it outlives a released instance: release() does not free it, and a later
     * instance's initEnv reuses it and only rebuilds the render manager.
     */
    private static FaceDetect faceDetector;
    private RenderManager renderManager;
    private Context context;
    private Handler handler;

    /**
     * Latest makeup list from setMakeup; updateRenderNodes applies it, and null means no composer
     * nodes are set.
     */
    private List<MakeupItem> makeupItems;

    // 上下文信息
    private boolean initialized;
    /**
     * One GL texture name, generated in initEnv and deleted in release.
     */
    private int[] textureIds;
    /**
     * When true, renderTexture lets the render manager run without a face result.
     */
    private boolean directRender = false;
    private boolean stickerActive = false;
    /**
     * Stays 0 until updateDetectType sets 1 or 2; while it is 2, sticker changes leave the detect
     * config alone.
     */
    private int detectType;

    private ByteDanceHandler() {
        DLog.d("Init ByteDanceHandler");
        this.initialized = false;
        this.detectType = 0;
    }

    public synchronized static ByteDanceHandler getInstance() {
        if (instance == null) {
            instance = new ByteDanceHandler();
        }
        return instance;
    }

    public boolean initEnv(Context context) {
        DLog.d("Init ByteDanceHandler#initByteDanceEnv()");

        // A second call returns true without touching the context or the SDK objects.
        if (initialized) {
            // 初始化过了就不在重复调用了
            DLog.d("Check ByteDanceHandler#initByteDanceEnv already call, ignore!");
            return true;
        }

        // 检查所需的资源是否全部就绪
        if (!EffectConfig.getInstance().checkResources()) {
            // 如果资源文件不完全则直接返回不执行了
            return false;
        }

        // Main-looper handler that setSticker uses for its delayed second step.
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;

        // Skipped when a detector survives from an earlier instance. On any init failure the
        // static field is set back to null, so the next call tries again.
        if (faceDetector == null) {
            faceDetector = new FaceDetect();
            // 首先要初始化人脸检测
            int ret = faceDetector.init(context, EffectConfig.getInstance().getModelPath() + "/ttfacemodel/tt_face_v10.0.model", 2097279, EffectConfig.getInstance().getLicensePath());
            if (ret != 0) {
                faceDetector = null;
                release();
                return false;
            }
            ret = faceDetector.initExtra(context, EffectConfig.getInstance().getModelPath() + "/ttfacemodel/tt_face_extra_v12.0.model", 2304);
            if (ret != 0) {
                faceDetector.release();
                faceDetector = null;
                release();
                return false;
            }

            faceDetector.setDetectParam(1, 15);
            faceDetector.setDetectParam(2, 5);
            faceDetector.setFaceDetectConfig(131967);
        }

        // 初始化渲染管理器
        renderManager = new RenderManager();
        // A non-zero code means failure: the render manager is released and initEnv returns false
        // with initialized still false.
        int ret = renderManager.init(context, EffectConfig.getInstance().getModelPath(), EffectConfig.getInstance().getLicensePath(), false);
        if (ret != 0) {
            renderManager.release();
            renderManager = null;
            release();
            return false;
        }

        // 更新节点信息
        updateRenderNodes();

        ensureTextures();

        initialized = true;
        DLog.d("Check ByteDanceHandler#initByteDanceEnv success");
        return true;
    }

    public int renderTexture(int texture, int srcWidth, int srcHeight, int dstTexture, FaceDetectInfo faceResult) {
        // Zero width or height, or an uninitialized handler, returns the input texture unchanged.
        if (!initialized || srcWidth == 0 || srcHeight == 0) {
            return texture;
        }

        boolean success;
        if (directRender) {
            success = renderManager.processTexture(texture, dstTexture,
                    srcWidth, srcHeight, BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0, System.nanoTime());
        } else {
            // Outside direct render, the raw SDK result from detection is required. Without it the
            // frame is passed through, so no effect is drawn on frames where no face was detected.
            BefFaceInfo detectResult = faceResult != null && faceResult.rawResult != null ? (BefFaceInfo) faceResult.rawResult : null;
            if (detectResult == null) {
                return texture;
            }
            success = renderManager.processTexture(texture, dstTexture, detectResult,
                    srcWidth, srcHeight, BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0, System.nanoTime());
        }

        if (!success) {
            return texture;
        }

        // dstTexture is returned only when the SDK reports success.
        return dstTexture;
    }

    /**
     * Assumes tightly packed RGBA rows: the stride is imgWidth * 4, e.g. 2880 bytes for a
     * 720-pixel-wide frame. Occlusion data is added to any non-null result before it is returned.
     */
    public BefFaceInfo detectFace(ByteBuffer imgData, int imgWidth, int imgHeight) {
        if (initialized && faceDetector != null) {
            // 检测结果
            BefFaceInfo ret = faceDetector.detectFace(imgData, BytedEffectConstants.PixlFormat.RGBA8888, imgWidth, imgHeight,
                    imgWidth * 4, BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_0);

            if (ret != null) {
                // 获取遮挡检测结果
                faceDetector.getFaceMask(ret, 1);
            }
            return ret;
        }
        return null;
    }

    public boolean setSticker(final String stickerPath) {
        if (!initialized) {
            return false;
        }

        DLog.d("Call ByteDanceHandler#setSticker()");

        // A sticker switches to config 134015, the value updateDetectType uses for type 2, unless
        // type 2 is already active. Clearing the sticker restores 131967, the config for the other
        // types.
        if (!TextUtils.isEmpty(stickerPath)) {
            if (detectType != 2) {
                faceDetector.setFaceDetectConfig(134015);
            }

            // 先设置扩展贴纸目录
            renderManager.setSticker(EffectConfig.getInstance().getStickerPath());

            // 延时100ms再设置目标贴纸
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The lock and the re-check guard against release() having run during the 100
                    // ms delay, since release is synchronized on this instance and nulls
                    // renderManager.
                    synchronized (ByteDanceHandler.this) {
                        if (initialized && renderManager != null) {
                            stickerActive = true;
                            renderManager.setSticker(stickerPath);
                        }
                    }
                }

            }, 100);
            return true;
        } else {
            if (detectType != 2) {
                faceDetector.setFaceDetectConfig(131967);
            }
            stickerActive = false;
            return renderManager.setSticker("");
        }
    }

    /**
     * ratio goes straight to the SDK as filter intensity; BeautyByteDanceEffect supplies
     * value/100, e.g. 0.6 for 60. An empty or null path clears the filter.
     */
    public boolean setFilter(String filePath, float ratio) {
        if (!initialized) {
            return false;
        }

        DLog.d("Call ByteDanceHandler#setFilter(%s, %f)", filePath, ratio);

        if (!TextUtils.isEmpty(filePath)) {
            if (!renderManager.setFilter(filePath)) {
                // 设置失败的话直接返回失败
                return false;
            }

            // 强度调整
            return renderManager.updateIntensity(BytedEffectConstants.IntensityType.Filter.getId(), ratio);
        } else {
            return renderManager.setFilter("");
        }
    }

    public boolean setMakeup(List<MakeupItem> makeups) {
        if (!initialized) {
            return false;
        }

        DLog.d("Call ByteDanceHandler#setMakeup()");

        // The list is kept by reference, and every item is applied again on each updateRenderNodes
        // call.
        this.makeupItems = makeups;
        updateRenderNodes();
        return true;
    }

    public void updateDetectType(int type) {
        DLog.d("Call ByteDanceHandler#updateDetectType(%d)", type);

        // Only 0, 1 and 2 are accepted. The stored type changes only after initialization, so a
        // call made earlier is dropped rather than remembered.
        if (type < 0 || type > 2) {
            // 参数不合法，不处理
            return;
        }

        if (detectType == type) {
            // 需要切换的类型和当前一致，忽略
            return;
        }

        if (!initialized) {
            // 尚未初始化，不处理
            return;
        }

        detectType = type;
        if (faceDetector != null) {
            // 类型2为240点检测
            int config = detectType == 2 ? 134015 : 131967;

            faceDetector.setFaceDetectConfig(config);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setDirectRender(boolean directRender) {
        this.directRender = directRender;
    }

    /**
     * Synchronized with the delayed sticker task. Clearing instance means the next getInstance
     * returns a new, uninitialized handler that needs initEnv again.
     */
    public synchronized void release() {
        DLog.d("Call ByteDanceHandler#release()");

        if (!initialized)
            return;
        initialized = false;

        if (renderManager != null) {
            renderManager.release();
            renderManager = null;
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }

        instance = null;

        DLog.d("Check ByteDanceHandler# do finish release");
    }

    private void ensureTextures() {
        if (textureIds == null) {
            textureIds = new int[1];
            GLES20.glGenTextures(1, textureIds, 0);
        }
    }

    // 更新各个渲染节点
    private void updateRenderNodes() {
        DLog.d("Call ByteDanceHandler#updateRenderNode()");

        // 如果有美妆节点，需要添加美妆节点
        if (makeupItems != null) {
            // All paths are registered in one setComposerNodes call first; then each node's
            // intensity is set by path and nodeKey.
            List<String> nodePaths = new LinkedList<>();
            for (MakeupItem makeupItem : makeupItems) {
                nodePaths.add(makeupItem.path);
            }

            // 先整体设置资源
            String[] paths = new String[nodePaths.size()];
            renderManager.setComposerNodes(nodePaths.toArray(paths));

            for (MakeupItem makeupItem : makeupItems) {
                // 更新美妆强度
                renderManager.updateComposerNodes(makeupItem.path, makeupItem.nodeKey, makeupItem.intensity);
            }
        }
    }
}
