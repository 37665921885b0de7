/*
 * Every method here is abstract, so all behaviour comes from a subclass. Callers drive the engine
 * through this type alone. For each frame, detect turns a RotatedDetectBuffer into a
 * FaceDetectInfo, and processTexture takes a texture id with its pixel size and returns an int.
 * The other methods set up, tear down and configure the avatar. No call order is enforced at this
 * level, so any order a subclass needs is its own rule.
 */
package com.zaltatro.fanxing.allinone.base.faliverecorder.util.effect;

import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.PinchResultCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.detect.model.FaceDetectInfo;
import com.zaltatro.fanxing.allinone.base.fasense.core.RotatedDetectBuffer;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;

import java.util.ArrayList;

/**
 * An avatar engine as the camera pipeline drives it: it detects the face in each frame, draws the
 * avatar over the texture, and takes the avatar's model, materials, colours, camera and bones.
 */
public abstract class AvatarProcessor {

    public abstract void setDetectMode(int detectMode);

    public abstract void initAvatar();

    public abstract void reinitAvatar();

    public abstract void releaseAvatar();

    public abstract void stop();

    public abstract void destroy();

    /**
     * The result is the FaceDetectInfo frame type: its faces slots are FaceLandmarkData, and only
     * the first faceCount of them belong to this frame.
     */
    public abstract FaceDetectInfo detect(RotatedDetectBuffer buffer);

    /**
     * The width and height describe the given texture; what the returned int names is decided by
     * the subclass.
     */
    public abstract int processTexture(int textureId, int imageWidth, int imageHeight);

    public abstract void setInitCallback(InitCallback callback);

    public abstract void loadModel(String path, int count, PinchResultCallback callback);

    public abstract void setBackground(String backgroundPath);

    public abstract void loadMaterial(String materialPath);

    public abstract void removeMaterial(String materialPath);

    /**
     * Takes a single colour string for one material type, while setMaterialColors below takes any
     * number of strings through varargs, including none.
     */
    public abstract void setMaterial(MaterialType materialType, String colorHex);

    public abstract void removeMaterial(MaterialType materialType);

    public abstract void clearAllMaterials();

    public abstract void setMaterialColors(MaterialType materialType, String... colorHexes);

    public abstract void setSkinColor(String... colorHex);

    public abstract void setCameraPreset(int cameraPreset);

    /**
     * eye, center and up are plain float arrays whose lengths are not checked at this level.
     */
    public abstract void setCameraLookAt(float[] eye, float[] center, float[] up, float distance);

    public abstract void setRotation(float degrees);

    public abstract void setBoneScale(int boneType, float scale);

    public abstract void setAvatarListener(AvatarListener listener);

    public abstract void onResourcePath(String materialPath);

    public abstract float[] getEyePosition();

    public abstract float[] getCenterPosition();

    public abstract void loadMaterials(ArrayList<String> paths);

    public abstract void setPinchCallback(IPinchCallback callback);

    public abstract void clearPinchCallback();

    public abstract void loadAvatarResource(String path);

    public abstract void resumeRender();

    public abstract void pauseRender();
}
