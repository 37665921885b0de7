/*
 * Wraps one AvatarProcessor, given at construction, and turns each call of the avatar render into
 * the processor's call of another name, passing arguments and results straight through. Beside the
 * renames, only setInitCallback and changeSticker add code: they wrap the caller's callback in the
 * detect-side callback type that the processor takes. No state is kept here but the processor, so
 * any call order it needs holds unchanged.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.avatar;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.PinchResultCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect.AvatarProcessor;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;

import java.util.ArrayList;

/**
 * The avatar as the avatar render drives it, over an {@link AvatarProcessor}: the render's calls
 * (sticker, animations, materials, camera, bones) in the processor's terms.
 */
public class AvatarController {

    private final AvatarProcessor processor;

    public AvatarController(AvatarProcessor processor) {
        this.processor = processor;
    }

    public void setMode(int mode) {
        processor.setDetectMode(mode);
    }

    public void init() {
        processor.initAvatar();
    }

    public FaceDetectInfo detect(RotatedDetectBuffer buffer) {
        return processor.detect(buffer);
    }

    public int drawAvatar(int textureId, int width, int height) {
        return processor.processTexture(textureId, width, height);
    }

    public void pause() {
        processor.pauseRender();
    }

    public void destroy() {
        processor.destroy();
    }

    public void setInitCallback(final InitCallback callback) {
        // A null callback clears the processor's callback. Otherwise the wrapper overrides
        // onResult only, and InitCallback's defaults hand a code reported under any of its other
        // names round to that onResult.
        processor.setInitCallback(callback == null ? null : new com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.InitCallback() {
            @Override
            public void onResult(int code) {
                callback.onResult(code);
            }
        });
    }

    /**
     * Loads the pinch model (the sticker) for the given gender.
     */
    public void changeSticker(String path, int gender, final PinchResultCallback callback) {
        // The wrapper is always passed, even for a null callback, and then drops the result.
        processor.loadModel(path, gender, new com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.PinchResultCallback() {
            @Override
            public void onResult(int ret) {
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    public void setBackgroundFromPath(String path) {
        processor.setBackground(path);
    }

    /**
     * Goes to loadAvatarResource, whereas setAnimation goes to loadMaterial and setAnimationList
     * hands a whole list to loadMaterials.
     */
    public void preloadAnimation(String path) {
        processor.loadAvatarResource(path);
    }

    public void setAnimation(String path) {
        processor.loadMaterial(path);
    }

    public void setAnimationList(ArrayList<String> paths) {
        processor.loadMaterials(paths);
    }

    public void applyMaterial(MaterialType type, String path) {
        processor.setMaterial(type, path);
    }

    public void removeMaterial(MaterialType type) {
        processor.removeMaterial(type);
    }

    public void clearMaterials() {
        processor.clearAllMaterials();
    }

    public void changeMaterialColor(MaterialType type, String... colors) {
        processor.setMaterialColors(type, colors);
    }

    public void changeSkinColor(String... colors) {
        processor.setSkinColor(colors);
    }

    /**
     * The facing mode is passed as the processor's camera preset.
     */
    public void setFacingMode(int facingMode) {
        processor.setCameraPreset(facingMode);
    }

    public void setCameraLookAt(float[] eye, float[] center, float[] up, float distance) {
        processor.setCameraLookAt(eye, center, up, distance);
    }

    public void rotate(float degrees) {
        processor.setRotation(degrees);
    }

    /**
     * Bone type and scale go unchanged to setBoneScale.
     */
    public void updateBoneControllerInfo(int boneType, float scale) {
        processor.setBoneScale(boneType, scale);
    }

    /**
     * Returns nothing; it only registers the listener with the processor.
     */
    public void getPinchConfig(AvatarListener listener) {
        processor.setAvatarListener(listener);
    }

    /**
     * Hands the path to the processor's onResourcePath; nothing is read here.
     */
    public void loadPinchConfig(String path) {
        processor.onResourcePath(path);
    }

    /**
     * The camera's eye position here and its centre in getCurrentTarget, as the processor returns
     * them.
     */
    public float[] getCurrentPosition() {
        return processor.getEyePosition();
    }

    public float[] getCurrentTarget() {
        return processor.getCenterPosition();
    }
}
