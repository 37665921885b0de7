// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STAnimationTarget;
import com.sensetime.stmobile.model.STBoneTransform;
import com.sensetime.stmobile.model.STColor;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STPCController;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The avatar engine. It keeps the packages, assets, make-ups, features, animations, colours, camera
 * and pinch configuration it is given, each loaded from a file that must exist and given an id;
 * it draws nothing (processTexture answers {@link #ST_E_NOT_RENDERED}, so callers keep their source
 * texture) and, finding no face, generates none.
 */
public class STMobilePinchAvatarNative {

    private static final int ST_OK = STMobileHumanActionNative.ST_OK;
    private static final int ST_E_INVALIDARG = STMobileHumanActionNative.ST_E_INVALIDARG;
    private static final int ST_E_HANDLE = STMobileHumanActionNative.ST_E_HANDLE;
    private static final int ST_E_FILE_NOT_FOUND = STMobileHumanActionNative.ST_E_FILE_NOT_FOUND;
    /** The answer of a render call: the stand-in has no renderer. */
    public static final int ST_E_NOT_RENDERED = -1000;
    /** The answer of a face generation: no face is found. */
    public static final int ST_E_NO_FACE = -1001;

    private boolean mCreated;
    private int mNextId = 1;
    private int mDisplayMode;
    private boolean mGenfaceLoaded;
    private String mBasePackage;
    private byte[] mPinchConfig;
    private final Map<Integer, String> mAssets = new LinkedHashMap<>();
    private final Map<Integer, String> mMakeUps = new LinkedHashMap<>();
    private final Map<Integer, String> mFeatures = new LinkedHashMap<>();
    private final Map<Integer, String> mAnimations = new LinkedHashMap<>();
    private final Map<Integer, STColor[]> mColors = new HashMap<>();
    private final Map<Integer, Float> mBoneValues = new HashMap<>();
    private STColor mSkinColor;
    private STColor mBackgroundColor;
    private String mBackgroundPath;
    private int mCurrentAnimation = -1;
    private STAnimationTarget[] mAnimationStack;
    private float mRotation;
    private float[] mCamera;

    public int createInstance(int config) {
        mCreated = true;
        return ST_OK;
    }

    public void destroyInstance() {
        mCreated = false;
        mAssets.clear();
        mMakeUps.clear();
        mFeatures.clear();
        mAnimations.clear();
        mColors.clear();
        mBoneValues.clear();
        mPinchConfig = null;
        mGenfaceLoaded = false;
    }

    public int setDisplayMode(int mode) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        mDisplayMode = mode;
        return ST_OK;
    }

    public int loadGenfaceConfig(String model, String config, String resource) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (!exists(model) || !exists(config) || !exists(resource)) {
            return ST_E_FILE_NOT_FOUND;
        }
        mGenfaceLoaded = true;
        return ST_OK;
    }

    public void unloadGenfaceConfig() {
        mGenfaceLoaded = false;
    }

    /**
     * The detector options the engine needs; it needs none.
     */
    public long getDetectConfig() {
        return 0L;
    }

    public int genFace(byte[] image, int format, int width, int height, int rotation, STHumanAction action,
                       boolean mirror, int faceId) {
        if (!mCreated || !mGenfaceLoaded) {
            return ST_E_HANDLE;
        }
        if (image == null || action == null) {
            return ST_E_INVALIDARG;
        }
        return action.faceCount > 0 ? ST_E_NOT_RENDERED : ST_E_NO_FACE;
    }

    public int genPinchFaceBoneCount() {
        return 0;
    }

    public int genPinchFaceBlendShapeCount() {
        return 0;
    }

    public int getAutoPinchResult(int width, int height, int rotation, STHumanAction action, boolean mirror,
                                  int boneCount, STBoneTransform[] bones, int blendShapeCount, float[] blendShapes,
                                  int featureCount, int[] features) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        return action == null || action.faceCount <= 0 ? ST_E_NO_FACE : ST_E_NOT_RENDERED;
    }

    public int getEyebrowType() {
        return 0;
    }

    public int loadPinchConfig(String path) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (!exists(path)) {
            return ST_E_FILE_NOT_FOUND;
        }
        try {
            mPinchConfig = java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (java.io.IOException e) {
            return ST_E_FILE_NOT_FOUND;
        }
        return ST_OK;
    }

    public int loadPinchConfigFromBuffer(byte[] buffer, int length, int type) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (buffer == null || length <= 0 || length > buffer.length) {
            return ST_E_INVALIDARG;
        }
        mPinchConfig = Arrays.copyOf(buffer, length);
        return ST_OK;
    }

    /**
     * Writes the length of the kept pinch configuration into lengths[0].
     */
    public int getPinchConfigBufferLength(int[] lengths, int type) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (lengths == null || lengths.length == 0) {
            return ST_E_INVALIDARG;
        }
        lengths[0] = mPinchConfig == null ? 0 : mPinchConfig.length;
        return ST_OK;
    }

    public int exportPinchConfigToBuffer(byte[] buffer, int type) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (mPinchConfig == null || buffer == null || buffer.length < mPinchConfig.length) {
            return ST_E_INVALIDARG;
        }
        System.arraycopy(mPinchConfig, 0, buffer, 0, mPinchConfig.length);
        return ST_OK;
    }

    public int processTexture(STMobileHumanActionNative detector, int textureIn, int width, int height, int rotation,
                              STHumanAction action, int textureOut) {
        return mCreated ? ST_E_NOT_RENDERED : ST_E_HANDLE;
    }

    public int updateBoneControllerInfo(STPCController[] controllers, int count) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (controllers == null || count > controllers.length) {
            return ST_E_INVALIDARG;
        }
        for (int i = 0; i < count; i++) {
            mBoneValues.put(controllers[i].boneIndex, controllers[i].value);
        }
        return ST_OK;
    }

    public int changeSkinColor(STColor color) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        mSkinColor = color;
        return ST_OK;
    }

    public int setCameraLookAt(float[] eye, float[] center, float[] up, float fov) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        mCamera = new float[]{eye[0], eye[1], eye[2], center[0], center[1], center[2], up[0], up[1], up[2], fov};
        return ST_OK;
    }

    public int setCameraOrthogonal(float left, float right, float bottom, float top, float near, float far) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        mCamera = new float[]{left, right, bottom, top, near, far};
        return ST_OK;
    }

    public int rotate(float angle) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        mRotation = angle;
        return ST_OK;
    }

    public int setBackgroundFromPath(String path, int[] texture) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (!exists(path)) {
            return ST_E_FILE_NOT_FOUND;
        }
        mBackgroundPath = path;
        return ST_OK;
    }

    public int setBackgroundColor(STColor color) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        mBackgroundColor = color;
        return ST_OK;
    }

    public int loadBasePackage(String path, int[] id) {
        int result = add(mAssets, path, id);
        if (result == ST_OK) {
            mBasePackage = path;
        }
        return result;
    }

    public int addAsset(String path, int[] id) {
        return add(mAssets, path, id);
    }

    public int removeAsset(int id) {
        return remove(mAssets, id);
    }

    public int removeAllAsset() {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        for (Integer id : mAssets.keySet()) {
            mColors.remove(id);
        }
        mAssets.clear();
        return ST_OK;
    }

    public int changeAssetColor(int id, STColor[] colors, int count) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (!mAssets.containsKey(id) || colors == null || count <= 0 || count > colors.length) {
            return ST_E_INVALIDARG;
        }
        mColors.put(id, Arrays.copyOf(colors, count));
        return ST_OK;
    }

    public int addMakeUp(String path, int[] id) {
        return add(mMakeUps, path, id);
    }

    public int removeMakeUp(int id) {
        return remove(mMakeUps, id);
    }

    public int clearMakeUps() {
        return clear(mMakeUps);
    }

    public int changeMakeUpColor(int id, STColor color) {
        return color(mMakeUps, id, color);
    }

    public int addFeature(String path, int[] id) {
        return add(mFeatures, path, id);
    }

    public int removeFeature(int id) {
        return remove(mFeatures, id);
    }

    public int clearFeatures() {
        return clear(mFeatures);
    }

    public int changeFeatureColor(int id, STColor color) {
        return color(mFeatures, id, color);
    }

    public int loadAnimationClip(String path, int[] id) {
        return add(mAnimations, path, id);
    }

    public int changeAnimation(int id, float blendTime) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (!mAnimations.containsKey(id)) {
            return ST_E_INVALIDARG;
        }
        mCurrentAnimation = id;
        return ST_OK;
    }

    public int playAnimationStack(STAnimationTarget[] targets) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (targets == null || targets.length == 0) {
            return ST_E_INVALIDARG;
        }
        for (STAnimationTarget target : targets) {
            if (target == null || !mAnimations.containsKey(target.animationId)) {
                return ST_E_INVALIDARG;
            }
        }
        mAnimationStack = targets.clone();
        return ST_OK;
    }

    private int add(Map<Integer, String> store, String path, int[] id) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (id == null || id.length == 0) {
            return ST_E_INVALIDARG;
        }
        if (!exists(path)) {
            return ST_E_FILE_NOT_FOUND;
        }
        int newId = mNextId++;
        store.put(newId, path);
        id[0] = newId;
        return ST_OK;
    }

    private int remove(Map<Integer, String> store, int id) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (store.remove(id) == null) {
            return ST_E_INVALIDARG;
        }
        mColors.remove(id);
        return ST_OK;
    }

    private int clear(Map<Integer, String> store) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        for (Integer id : store.keySet()) {
            mColors.remove(id);
        }
        store.clear();
        return ST_OK;
    }

    private int color(Map<Integer, String> store, int id, STColor color) {
        if (!mCreated) {
            return ST_E_HANDLE;
        }
        if (!store.containsKey(id) || color == null) {
            return ST_E_INVALIDARG;
        }
        mColors.put(id, new STColor[]{color});
        return ST_OK;
    }

    private static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
