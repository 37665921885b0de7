/*
 * Holds the license, model and resource paths that ByteDanceHandler reads during initEnv. It
 * checks that these paths and the required resource subfolders exist before the SDK is started.
 * The paths are static fields, so setPaths affects every reader. A one-shot listener can be
 * registered to receive a detect type notification.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.bytedance;

import android.text.TextUtils;

import java.io.File;

/**
 * 字节跳动特效资源路径配置(单例)
 */
public class EffectConfig {
    private static EffectConfig instance;
    private static String licensePath;
    private static String modelPath;
    private static String resourcePath;
    private DetectTypeListener listener;

    public synchronized static EffectConfig getInstance() {
        if (instance == null) {
            instance = new EffectConfig();
        }
        return instance;
    }

    /**
     * Must run before ByteDanceHandler.initEnv, since checkResources fails on empty or missing
     * paths.
     */
    public void setPaths(String licensePath, String modelPath, String resourcePath) {
        EffectConfig.licensePath = licensePath;
        EffectConfig.modelPath = modelPath;
        EffectConfig.resourcePath = resourcePath;
    }

    public void setListener(DetectTypeListener listener) {
        this.listener = listener;
    }

    /**
     * One-shot: the listener is cleared after its first notification, so later calls do nothing
     * until setListener is called again.
     */
    public void notifyDetectType(int type) {
        if (listener != null) {
            listener.onDetectTypeChanged(type);
            this.listener = null;
        }
    }

    /**
     * All seven checks must pass: the three base paths plus four subfolders under resourcePath.
     */
    public boolean checkResources() {
        if (!isPathUsable(licensePath)) {
            return false;
        }
        if (!isPathUsable(modelPath)) {
            return false;
        }
        if (!isPathUsable(resourcePath)) {
            return false;
        }
        if (!isPathUsable(resourcePath + "/customized_kugou_deformation")) {
            return false;
        }
        if (!isPathUsable(resourcePath + "/algorithm_config_240")) {
            return false;
        }
        if (!isPathUsable(resourcePath + "/algorithm_config_106")) {
            return false;
        }
        if (!isPathUsable(resourcePath + "/extend_sticker_android")) {
            return false;
        }

        return true;
    }

    /**
     * A plain file counts if it exists; a directory counts only if it lists at least one entry.
     * Empty strings, unlistable directories and any exception give false.
     */
    private static boolean isPathUsable(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            if (file.isDirectory()) {
                if (file.list() == null) {
                    return false;
                } else if (file.list().length == 0) {
                    return false;
                }
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public String getModelPath() {
        return modelPath;
    }

    public String getLicensePath() {
        return licensePath;
    }

    public String getStickerPath() {
        return resourcePath + "/extend_sticker_android";
    }


    public interface DetectTypeListener {
        void onDetectTypeChanged(int detectType);
    }
}
