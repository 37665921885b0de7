/*
 * Fronts the AvatarHelper singleton and decides, from the mode and the effect flag, whether frames
 * get full human-action detection and texture processing or pass through. Init completes only when
 * three conditions hold: core init reported 0, the effect side is ready, and the stage has reached
 * 2. The effect side becomes ready through avatar init, default init, or at once for modes other
 * than 2. The stage reaches 2 after two processed textures or through setMode. checkInitComplete
 * then fires the stored callback once. Most other methods forward directly to AvatarHelper.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core;

import android.content.Context;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PinchResultCallback;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.sensetime.stmobile.model.STHumanAction;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SensemeImpl {
    /**
     * Stage 0 comes before any processed texture, 1 after the first, and 2 after the second or
     * after setMode with a mode other than 2.
     */
    private int initStage = 0;
    private boolean initDone;
    private boolean enabled = false;
    private boolean effectEnabled = false;
    private boolean coreReady;
    private boolean effectReady;
    private int mode = 1;
    private InitCallback pendingInitCallback;

    public SensemeImpl(Context context) {
        // Core init starts at construction, and its result sets coreReady.
        AvatarHelper.getInstance().initialize(new InitCallback() {
            @Override
            public void onInitResult(int code) {
                coreReady = code == 0;
                checkInitComplete();
            }
        });
    }

    /**
     * Mode 2 starts avatar init and waits for its callback. Any other mode marks the effect side
     * ready and the stage complete at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 2) {
            initAvatarMode();
        } else {
            effectReady = true;
            initStage = 2;
            checkInitComplete();
        }
    }

    /**
     * Storing the callback does not run checkInitComplete itself. It fires on the next event that
     * does: a ready callback, setMode, or the second processed texture.
     */
    public void setInitCallback(InitCallback callback) {
        pendingInitCallback = callback;
    }

    public void setDetectionEnabled(boolean enabled2) {
        AvatarHelper.getInstance().setExtraDetect(enabled2);
    }

    /**
     * A null buffer gives an empty STHumanAction. Mode 2, or mode 1 with the effect on, uses
     * detectHumanAction with faceId; every other case uses detectFromBuffer with bufferOffset.
     */
    public STHumanAction detectFrame(ByteBuffer buffer, int width, int height, long[] faceId, int bufferOffset) {
        if (buffer == null) {
            return new STHumanAction();
        }
        if (!(mode == 2 || (mode == 1 && effectEnabled))) {
            return AvatarHelper.getInstance().detectFromBuffer(buffer, width, height, bufferOffset);
        }
        return AvatarHelper.getInstance().detectHumanAction(
                new DetectBuffer(buffer, width, height), faceId);
    }

    /**
     * Returns the input texture unchanged unless mode 2 or the effect in mode 1 is active.
     */
    public int processTexture(int texId, int width, int height, long parameter) {
        if (mode != 2 && !(mode == 1 && effectEnabled)) {
            return texId;
        }
        // The first processed texture moves the stage to 1 and the second to 2, which may complete
        // init; later calls leave the stage at 2.
        if (initStage == 0) {
            initStage = 1;
        } else if (initStage == 1) {
            initStage = 2;
            checkInitComplete();
        }
        texId = AvatarHelper.getInstance().processTexture(texId, width, height, parameter, 0);
        return texId;
    }

    public void release() {
        releaseInternal();
    }

    private void releaseInternal() {
    }

    /**
     * Fires at most once, because initDone blocks later calls and the callback is cleared after
     * use. While any ready flag is false, nothing is reported, not even a failure.
     */
    private void checkInitComplete() {
        if (initDone) {
            return;
        }
        InitCallback backup = pendingInitCallback;
        if (backup == null) {
            return;
        }
        if (coreReady && effectReady && initStage == 2) {
            initDone = true;
            backup.onInitResult( 0);
            pendingInitCallback = null;
            Log.d("SensemeImpl", "init end");
        }
    }

    private void initAvatarMode() {
        if (mode != 2) return;
        AvatarHelper.getInstance().initAvatar( new InitCallback() {
            @Override
            public void onInitResult(int code) {
                effectReady = code == 0;
                checkInitComplete();
            }
        }, 1);
        // Detection is stopped right after avatar init is requested.
        AvatarHelper.getInstance().stopDetection();
    }

    public void loadMaterialAsync(String path, int id, PinchResultCallback callback) {
        AvatarHelper.getInstance().loadModelAsync(path, 1, id, callback);
    }

    public void loadSticker(String stickerId) {
        AvatarHelper.getInstance().setBackgroundAsync(stickerId);
    }

    public void unloadSticker(String stickerId) {
        AvatarHelper.getInstance().loadMaterialAsync(stickerId);
    }

    public void setParam(int type, float value) {
        AvatarHelper.getInstance().setBoneScale(type, value);
    }

    public void setAvatarConfig(AvatarListener listener) {
        AvatarHelper.getInstance().setAvatarListener(listener);
    }

    public void loadStyle(String path) {
        AvatarHelper.getInstance().onResourcePath(path);
    }

    public void loadMakeup(String filter) {
        AvatarHelper.getInstance().removeMaterialAsync(filter);
    }

    public void loadMaterials(ArrayList<String> paths) {
        AvatarHelper.getInstance().loadMaterials(paths);
    }

    public void loadAvatarMaterial(MaterialType type, String material) {
        AvatarHelper.getInstance().setMaterial(type, material);
    }

    public void removeAvatarMaterial(MaterialType type) {
        AvatarHelper.getInstance().removeMaterial(type);
    }

    public void clearMaterials() {
        AvatarHelper.getInstance().clearAllMaterials();
    }

    public void loadAvatarMaterials(MaterialType type, String... materials) {
        AvatarHelper.getInstance().setMaterialColors(type, materials);
    }

    public void removeMaterials(String... materials) {
        AvatarHelper.getInstance().setSkinColor(materials);
    }

    public void setTransformMatrices(float[] eye, float[] trans, float[] rotation, float center) {
        AvatarHelper.getInstance().setCameraLookAt(eye, trans, rotation, center);
    }

    public float[] getTransformMatrix() {
        return AvatarHelper.getInstance().getEyePosition();
    }

    public float[] getLandmarks() {
        return AvatarHelper.getInstance().getCenterPosition();
    }

    public void setIntensity(int intensity) {
        AvatarHelper.getInstance().setCameraPreset(intensity);
    }

    /**
     * effectReady follows the result of the default init, and a nonzero code leaves init
     * incomplete.
     */
    public void enableEffect() {
        effectEnabled = true;
        AvatarHelper.getInstance().initDefault(new InitCallback() {
            @Override
            public void onInitResult(int code) {
                effectReady = code == 0;
                checkInitComplete();
            }
        });
    }

    /**
     * In mode 1, processTexture passes textures through again after this. Init that was already
     * reported stays reported.
     */
    public void disableEffect() {
        effectEnabled = false;
        effectReady = false;
        AvatarHelper.getInstance().releaseInstance();
    }

    /**
     * True only in mode 1; mode 2 never counts as effect-enabled here, even though it processes
     * textures.
     */
    public boolean isEffectEnabled() {
        return effectEnabled && mode == 1;
    }

    /**
     * Without the effect, a non-null callback is answered at once with null values instead of
     * being registered.
     */
    public void applyPinch(IPinchCallback callback) {
        if (isEffectEnabled()) {
            AvatarHelper.getInstance().setPinchCallback(callback);
        } else if (callback != null) {
            callback.onProcess(null, false, null);
            callback.onResult(null);
        }
    }

    public void clearCache() {
        AvatarHelper.getInstance().clearPinchCallback();
    }

    public void loadResource(String path) {
        AvatarHelper.getInstance().loadAvatarResource(path);
    }
}
