/*
 * Drives avatar rendering by delegating to the AvatarHelper singleton, and reports readiness once
 * through the registered InitCallback. Three things must happen first: the detector callback set
 * in the constructor, the material callback from initAvatar or reinitAvatar, and the second
 * processTexture call. Each frame, detect must run before processTexture, because it fills
 * trackHandle and imageWidth, which processTexture reads. Detection results are converted with a
 * reused FaceDataConverter.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.effect.senseme;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.PinchResultCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect.AvatarProcessor;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.sensetime.stmobile.model.STHumanAction;

import java.util.ArrayList;

public class SenseMeProcessor extends AvatarProcessor {
    private final String className = SenseMeProcessor.class.getName();
    /**
     * A one-way latch, so the listener fires at most once. It is never reset, so a later
     * releaseAvatar followed by reinitAvatar does not fire it again.
     */
    private boolean initialized;
    /**
     * Counts up from 0 to 2 and then stays at 2; the readiness check requires 2.
     */
    private int frameCount = 0;
    private boolean detectorReady;
    private boolean materialReady;
    private InitCallback listener;
    /**
     * A one-element array passed to detectHumanAction, whose element trackHandle[0] is handed to
     * processTexture.
     */
    private long[] trackHandle = new long[1];
    private STHumanAction humanAction = null;
    /**
     * Read by initAvatar and loadModel when they are called, so it must be set before them to take
     * effect.
     */
    private int detectMode = 1;
    private FaceDataConverter faceConverter = new FaceDataConverter();
    /**
     * Width of the last buffer passed to detect, compared against the texture width in
     * processTexture.
     */
    private int imageWidth;

    public SenseMeProcessor() {
        // Registers on the shared singleton; a later SenseMeFilter.init leaves it in place.
        AvatarHelper.getInstance().setInitCallback(new InitCallback() {
            @Override
            public void onComplete(int code) {
                // The result code is ignored; any completion counts as the detector being ready.
                detectorReady = true;
                checkReady();
            }
        });
    }

    @Override
    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }

    @Override
    public void initAvatar() {
        AvatarHelper.getInstance().initAvatar(new InitCallback() {
            @Override
            public void onComplete(int code) {
                materialReady = true;
                checkReady();
            }
        }, detectMode);
        // Started right after initAvatar is requested, without waiting for materialReady.
        AvatarHelper.getInstance().startAvatar();
    }

    @Override
    public void reinitAvatar() {
        AvatarHelper.getInstance().reinitAvatar(new InitCallback() {
            @Override
            public void onComplete(int code) {
                materialReady = true;
                checkReady();
            }
        });
    }

    @Override
    public void releaseAvatar() {
        // Clears material readiness, but because initialized is not cleared, the listener will not
        // fire again.
        materialReady = false;
        AvatarHelper.getInstance().releaseAvatar();
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Destroys the shared singleton, which affects every other user of AvatarHelper.
        AvatarHelper.getInstance().destroy();
    }

    @Override
    public FaceDetectInfo detect(RotatedDetectBuffer buffer) {
        humanAction = AvatarHelper.getInstance().detectHumanAction(buffer, trackHandle);
        imageWidth = buffer.getWidth();
        return faceConverter != null ? faceConverter.convert(humanAction, buffer.getWidth(), buffer.getHeight()) : null;
    }

    @Override
    public int processTexture(int textureId, int imageWidth, int imageHeight) {
        // The first call moves to 1, and the second moves to 2 and checks readiness. If the
        // detector and material are already ready, the listener therefore fires on the second
        // frame.
        if (frameCount == 0) {
            frameCount = 1;
        } else if (frameCount == 1) {
            frameCount = 2;
            checkReady();
        }

        // Rescales the tracked result when the texture width differs from the detection width. For
        // example, detecting at 360 and rendering at 720 gives a factor of 2.0.
        if (imageWidth != this.imageWidth) {
            STHumanAction.humanActionResize2(trackHandle[0], 1.0f * imageWidth / this.imageWidth);
        }
        int textureId2 = AvatarHelper.getInstance().processTexture(textureId, imageWidth, imageHeight, trackHandle[0], 0);
        return textureId2;
    }

    @Override
    public void setInitCallback(InitCallback callback) {
        // A listener set after the conditions are met is notified only if a later detector or
        // material callback calls checkReady again.
        listener = callback;
    }

    @Override
    public void loadModel(String path, int count, PinchResultCallback callback) {
        // Uses the current detectMode, and the result is delivered asynchronously through the
        // given callback.
        AvatarHelper.getInstance().loadModelAsync(path, detectMode, count, callback);
    }

    @Override
    public void setBackground(String backgroundPath) {
        AvatarHelper.getInstance().setBackgroundAsync(backgroundPath);
    }

    @Override
    public void loadMaterial(String materialPath) {
        AvatarHelper.getInstance().loadMaterialAsync(materialPath);
    }

    @Override
    public void removeMaterial(String materialPath) {
        AvatarHelper.getInstance().removeMaterialAsync(materialPath);
    }

    @Override
    public void setMaterial(MaterialType materialType, String colorHex) {
        AvatarHelper.getInstance().setMaterial(materialType, colorHex);
    }

    @Override
    public void removeMaterial(MaterialType materialType) {
        AvatarHelper.getInstance().removeMaterial(materialType);
    }

    @Override
    public void clearAllMaterials() {
        AvatarHelper.getInstance().clearAllMaterials();
    }

    @Override
    public void setMaterialColors(MaterialType materialType, String... colorHexes) {
        AvatarHelper.getInstance().setMaterialColors(materialType, colorHexes);
    }

    @Override
    public void setSkinColor(String... colorHex) {
        AvatarHelper.getInstance().setSkinColor(colorHex);
    }

    @Override
    public void setCameraPreset(int cameraPreset) {
        AvatarHelper.getInstance().setCameraPreset(cameraPreset);
    }

    @Override
    public void setCameraLookAt(float[] eye, float[] center, float[] up, float distance) {
        AvatarHelper.getInstance().setCameraLookAt(eye, center, up, distance);
    }

    @Override
    public void setRotation(float degrees) {
        AvatarHelper.getInstance().setRotation(degrees);
    }

    @Override
    public void setBoneScale(int boneType, float scale) {
        AvatarHelper.getInstance().setBoneScale(boneType, scale);
    }

    @Override
    public void setAvatarListener(AvatarListener listener) {
        AvatarHelper.getInstance().setAvatarListener(listener);
    }

    @Override
    public void onResourcePath(String materialPath) {
        AvatarHelper.getInstance().onResourcePath(materialPath);
    }

    @Override
    public float[] getEyePosition() {
        return AvatarHelper.getInstance().getEyePosition();
    }

    @Override
    public float[] getCenterPosition() {
        return AvatarHelper.getInstance().getCenterPosition();
    }

    @Override
    public void loadMaterials(ArrayList<String> paths) {
        AvatarHelper.getInstance().loadMaterials(paths);
    }

    @Override
    public void setPinchCallback(IPinchCallback callback) {
        AvatarHelper.getInstance().setPinchCallback(callback);
    }

    @Override
    public void clearPinchCallback() {
        AvatarHelper.getInstance().clearPinchCallback();
    }

    @Override
    public void loadAvatarResource(String path) {
        AvatarHelper.getInstance().loadAvatarResource(path);
    }

    @Override
    public void resumeRender() {
        AvatarHelper.getInstance().resumeRender();
    }

    @Override
    public void pauseRender() {
        AvatarHelper.getInstance().pauseRender();
    }

    private void checkReady() {
        if (this.initialized) {
            return;
        }

        // All four conditions must hold. While no listener is set, the latch stays open, so a
        // later call can still fire it.
        if (this.listener != null && this.detectorReady && this.materialReady && this.frameCount == 2) {
            this.initialized = true;
            this.listener.onComplete(0);
        }
    }
}
