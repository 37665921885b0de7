/*
 * Wraps a native pinch-avatar handle so that backgrounds, animation clips, makeup, features, pinch
 * configs and base packages all load through its one addAsset call and are removed through
 * removeAsset. Callers pass a one-slot int array that addAsset fills with the new asset id, while
 * the return value is a status that the checks here treat as success when it is 0. The wrapper
 * keeps its own record of the current animation id and of successfully added makeup and feature
 * ids, so a new clip replaces the old one and the clear methods remove exactly those assets. When
 * the native handle is null, every method returns -1 or does nothing.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar.pinch;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.fasense.core.util.AvatarUtils;
import com.sensetime.stmobile.STMobilePinchAvatarNative;
import com.sensetime.stmobile.model.STColor;

import java.util.ArrayList;
import java.util.List;

public class PinchAvatarWrapper implements PinchAvatarApi {

    /**
     * Set only by the constructor; when it is null, every method takes its early-return path.
     */
    private STMobilePinchAvatarNative nativeAvatar;
    /**
     * Id of the one animation clip currently loaded, or -1 when none is; loadAnimationClip keeps
     * at most one clip alive by removing the previous id first.
     */
    private int animationAssetId = -1;
    /**
     * Ids of the makeup assets currently loaded through addMakeUp.
     */
    private final List<Integer> makeUpAssetIds = new ArrayList<>();
    /**
     * Ids of the feature assets currently loaded through addFeature.
     */
    private final List<Integer> featureAssetIds = new ArrayList<>();

    public PinchAvatarWrapper(STMobilePinchAvatarNative nativeAvatar) {
        this.nativeAvatar = nativeAvatar;
    }

    @Override
    public int setBackgroundFromPath(String path, int[] assetId) {
        if (nativeAvatar == null) {
            return -1;
        }
        // addAsset writes the new id into assetId[0] and returns the status, so the caller reads
        // the id from the array and not from the return value.
        return nativeAvatar.addAsset(path, assetId);
    }

    @Override
    public int setBackgroundColor(int[] assetId, String color) {
        // An empty array gives -1; only the first id is recolored, even if the array holds more.
        if (nativeAvatar == null || assetId.length <= 0) {
            return -1;
        }
        int nativeId = assetId[0];
        // toSTColor drops any alpha from the string and falls back to opaque white when the string
        // does not parse, so the background always gets an opaque color.
        STColor stColor = AvatarUtils.toSTColor(color);
        return nativeAvatar.changeAssetColor(nativeId, new STColor[]{stColor}, 1);
    }

    @Override
    public int loadAnimationClip(String path) {
        if (nativeAvatar == null) {
            return -1;
        }
        // The old clip is removed before the new one is added, so a failed load still leaves no
        // clip and animationAssetId at -1.
        if (animationAssetId != -1) {
            nativeAvatar.removeAsset(animationAssetId);
            animationAssetId = -1;
        }

        int[] assetIds = new int[1];
        int result = nativeAvatar.addAsset(path, assetIds);
        // The id is recorded only on success; otherwise the next call finds -1 and has nothing to
        // remove.
        if (result == 0) {
            animationAssetId = assetIds[0];
        }

        FaLogger.debug("STApiForModelNew3D", "loadAnimationClip result: " + result + "\tpath:" + path + "\tid:" + assetIds[0]);
        // Unlike the other loaders, this returns the id in slot 0 and not the status; a fresh
        // array starts at 0, so callers cannot tell failure from the return value unless the
        // native side writes there.
        return assetIds[0];
    }

    @Override
    public void changeAnimation(String path) {
        if (nativeAvatar == null) {
            return;
        }
        // Delegates fully, so changing animation replaces the current clip rather than stacking a
        // second one.
        int assetId = loadAnimationClip(path);
        FaLogger.debug("STApiForModelNew3D", "changeAnimation id:" + assetId + "\tpath:" + path);
    }

    @Override
    public void playAnimationStack(List<String> animationPaths) {
        if (nativeAvatar == null) {
            return;
        }
        //noop
    }

    @Override
    public void clearAnimationCache() {
        //Noop
    }

    @Override
    public void resetAnimation() {
        //Noop
    }

    @Override
    public int addMakeUp(String makeUpPath, int[] makeUpIds) {
        if (nativeAvatar == null || makeUpIds == null) {
            return -1;
        }
        int result = nativeAvatar.addAsset(makeUpPath, makeUpIds);
        // Only ids that addAsset accepted are tracked, so clearMakeUps never tries to remove an id
        // that was never loaded.
        if (result == 0) {
            makeUpAssetIds.add(makeUpIds[0]);
        }
        FaLogger.debug("STApiForModelNew3D", "addMakeup result: " + result + "\tid" + makeUpIds[0] + "\tmakeUpPath:" + makeUpPath);
        return result;
    }

    @Override
    public int removeMakeUp(int makeUpId) {
        if (nativeAvatar == null) {
            return -1;
        }
        int result = nativeAvatar.removeAsset(makeUpId);
        // Integer.valueOf makes List.remove(Object) run instead of remove(int index); with a plain
        // int, id 3 would drop the fourth entry. The id leaves the tracked list whatever the
        // native result, and a duplicated id loses only its first copy.
        makeUpAssetIds.remove(Integer.valueOf(makeUpId));
        FaLogger.debug("STApiForModelNew3D", "removeMakeup result: " + result + "\tid" + makeUpId);
        return result;
    }

    @Override
    public void clearMakeUps() {
        if (nativeAvatar == null) {
            return;
        }
        // Only the makeup assets added through addMakeUp are removed.
        int result = 0;
        for (int id : makeUpAssetIds) {
            // Only the last removal status is kept, so the log shows the final asset's result, or
            // 0 when nothing was tracked.
            result = nativeAvatar.removeAsset(id);
        }
        // The list is emptied even when some removals fail, so those ids are no longer retried.
        makeUpAssetIds.clear();
        FaLogger.debug("STApiForModelNew3D", "clearMakeUps result: " + result);
    }

    @Override
    public int addFeature(String featurePackagePath, int[] featureId) {
        if (nativeAvatar == null || featureId == null) {
            return -1;
        }
        int result = nativeAvatar.addAsset(featurePackagePath, featureId);
        // Same rule as addMakeUp: only successful loads enter featureAssetIds.
        if (result == 0) {
            featureAssetIds.add(featureId[0]);
        }
        FaLogger.debug("STApiForModelNew3D", "addFeature result: " + result + "\tid" + featureId[0] + "\tfeaturePath:" + featurePackagePath);
        return result;
    }

    @Override
    public int removeFeature(int featureId) {
        if (nativeAvatar == null) {
            return -1;
        }
        int result = nativeAvatar.removeAsset(featureId);
        // Same boxing as removeMakeUp, so the id is matched by value and not used as an index.
        featureAssetIds.remove(Integer.valueOf(featureId));
        FaLogger.debug("STApiForModelNew3D", "removeFeature result: " + result + "\tid" + featureId);
        return result;
    }

    @Override
    public void clearFeatures() {
        if (nativeAvatar == null) {
            return;
        }
        // Only the feature assets added through addFeature are removed.
        int result = 0;
        for (int id : featureAssetIds) {
            result = nativeAvatar.removeAsset(id);
        }
        featureAssetIds.clear();
        FaLogger.debug("STApiForModelNew3D", "clearFeatures result: " + result);
    }

    @Override
    public int loadPinchConfig(String config, int[] id) {
        // TextUtils.isEmpty covers both null and "", and either returns -1 without touching id.
        if (nativeAvatar == null || TextUtils.isEmpty(config)) {
            return -1;
        }
        // The config string goes to addAsset as its path; the resulting id is not tracked, so
        // neither clear method removes it.
        int result = nativeAvatar.addAsset(config, id);
        FaLogger.debug("STApiForModelNew3D", "loadBoneTransformConfig result: " + result + "\tid:" + id[0] + "\tpath:" + config);
        return result;
    }

    @Override
    public int getMakeUpStatus(int makeUpId) {
        if (nativeAvatar == null) {
            return -1;
        }
        // Passes the id to removeAsset and returns that status, and, unlike removeMakeUp, leaves
        // makeUpAssetIds as it is.
        return nativeAvatar.removeAsset(makeUpId);
    }

    @Override
    public void changeMakeUpColor(int makeUpId, String... color) {
        if (nativeAvatar == null || color == null || color.length <= 0) {
            return;
        }
        // Each string is converted on its own, so an unparsable entry becomes white while the
        // others keep their colors; the count passed matches the array length.
        STColor[] colors = new STColor[color.length];
        for (int i = 0; i < color.length; i++) {
            colors[i] = AvatarUtils.toSTColor(color[i]);
        }
        int result = nativeAvatar.changeAssetColor(makeUpId, colors, colors.length);
        FaLogger.debug("STApiForModelNew3D", "changeMakeUpColor result: " + result);
    }

    @Override
    public void changeFeatureColor(int featureId, String... color) {
        if (nativeAvatar == null || color == null || color.length <= 0) {
            return;
        }
        STColor[] colors = new STColor[color.length];
        for (int i = 0; i < color.length; i++) {
            colors[i] = AvatarUtils.toSTColor(color[i]);
        }
        int result = nativeAvatar.changeAssetColor(featureId, colors, colors.length);
        FaLogger.debug("STApiForModelNew3D", "changeFeatureColor result: " + result + "\tcolor: " + color);
    }

    @Override
    public void loadPinchConfigFromBuffer(String buffer) {
        // The slot receives the new id, but it is discarded here, so this path gives the caller no
        // handle to the loaded config.
        int[] id = new int[1];
        int result = loadPinchConfig(buffer, id);
        FaLogger.debug("STApiForModelNew3D", "loadPinchConfigFromBuffer result: " + result + "\tbuffer:" + buffer);
    }

    @Override
    public int loadBasePackage(String sticker, int[] modelId) {
        if (nativeAvatar == null) {
            return -1;
        }
        // Like loadPinchConfig, the base package id is not tracked by this wrapper, so the clear
        // methods leave it loaded.
        int result = nativeAvatar.addAsset(sticker, modelId);
        FaLogger.debug("STApiForModelNew3D", "loadBasePackage result: " + result + "\tsticker:" + sticker);
        return result;
    }
}
