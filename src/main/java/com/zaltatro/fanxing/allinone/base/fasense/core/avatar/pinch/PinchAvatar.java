/*
 * Adapts the native pinch-avatar object to PinchAvatarApi. Most methods return -1 or do nothing
 * when the native handle is null, and log the native result codes. Animation clip ids are cached
 * by path so each clip loads once. The current animation, either a single path or a joined stack
 * key, is remembered so a repeated request is skipped. Make-up, feature, config, package and
 * background calls pass straight through, with hex colour strings converted by
 * AvatarUtils.toSTColor.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar.pinch;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.fasense.core.util.AvatarUtils;
import com.sensetime.stmobile.STMobilePinchAvatarNative;
import com.sensetime.stmobile.model.STAnimationTarget;

import java.util.HashMap;
import java.util.List;

public class PinchAvatar implements PinchAvatarApi {

    /**
     * Assigned only in the constructor; if it is null, most methods become no-ops.
     */
    private STMobilePinchAvatarNative nativeAvatar; // 捏脸模块

    /**
     * The single path, or the joined stack key, of the last animation started with result 0; used
     * to skip repeats.
     */
    private String currentAnimation;
    private final HashMap<String, Integer> animationIds = new HashMap<>(); // 动作路径和动作ID映射

    public PinchAvatar(STMobilePinchAvatarNative nativeAvatar) {
        this.nativeAvatar = nativeAvatar;
    }


    @Override
    public void clearAnimationCache() {
        // Dropping the ids forces the next request to load clips again, and clearing
        // currentAnimation lets the same path play again.
        animationIds.clear();
        currentAnimation = null;
    }

    @Override
    public void resetAnimation() {
        // Has the same effect as clearAnimationCache.
        currentAnimation = null;
        animationIds.clear();
    }

    @Override
    public int setBackgroundFromPath(String backgroundPath, int[] imageTexture) {
        if (nativeAvatar == null) {
            return -1;
        }

        return nativeAvatar.setBackgroundFromPath(backgroundPath, imageTexture);
    }

    @Override
    public int setBackgroundColor(int[] imageTexture, String colorArray) {
        if (nativeAvatar == null) {
            return -1;
        }

        return nativeAvatar.setBackgroundColor(AvatarUtils.toSTColor(colorArray));
    }

    @Override
    public int loadAnimationClip(String path) {
        if (nativeAvatar == null) {
            return -1;
        }

        // A cached id is returned without a native call.
        Integer id = animationIds.get(path);
        if (id != null)
            return id;
        int[] target = new int[1];
        int result = nativeAvatar.loadAnimationClip(path, target);
        // Only successful loads are cached, so a failed path is tried again next time. target[0]
        // is returned either way, and it stays 0 unless the native call wrote it.
        if (result == 0)
            animationIds.put(path, target[0]);
        FaLogger.debug("STApiForModel2",
                "loadAnimationClip result: " + result + "\tpath:" + path + "\tid:" + target[0]);
        return target[0];
    }

    @Override
    public void changeAnimation(String path) {
        if (nativeAvatar == null) {
            return;
        }

        // Loads the clip on demand; if that load fails the id lookup below is null and nothing
        // plays.
        if (!animationIds.containsKey(path)) {
            loadAnimationClip(path);
        }
        Integer id = animationIds.get(path);
        if (id == null) {
            FaLogger.debug("STApiForModel2", "changeAnimation id is null!");
            return;
        }
        // A request for the animation that is already current is ignored.
        if (!TextUtils.isEmpty(currentAnimation) && currentAnimation.equals(path)) {
            FaLogger.debug("STApiForModel2", "重复动作! path: " + path);
            return;
        }
        // Passes 0.5f, the same value each stack entry uses in playAnimationStack.
        int result = nativeAvatar.changeAnimation(id, 0.5f);
        // currentAnimation follows only successful changes, so a failed change can be retried with
        // the same path.
        if (result == 0) {
            currentAnimation = path;
        }
        FaLogger.debug("STApiForModel2",
                "changeAnimation result: " + result + "\tid" + id);
    }

    @Override
    public void playAnimationStack(List<String> path) {
        if (nativeAvatar == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // A null list throws here at path.size().
        STAnimationTarget[] stAnimationTargets = new STAnimationTarget[path.size()];
        for (int i = 0; i < path.size(); i++) {
            // Each clip is loaded or taken from the cache. A failed load still yields an entry
            // using the returned target[0].
            int id = loadAnimationClip(path.get(i));
            // Every entry but the last gets 1 as its second argument and the last gets 0; for
            // paths [a, b, c] that gives 1, 1, 0.
            stAnimationTargets[i] = new STAnimationTarget(id, i == path.size() - 1 ? 0 : 1, 0.5f);
            // The key appends #divider# after every path, as in a#divider#b#divider#, so the same
            // ordered list always yields the same key.
            sb.append(path.get(i)).append("#divider#");
        }

        String _id = sb.toString();
        // Replaying the same ordered stack is skipped; a different order gives a different key and
        // plays.
        if (!TextUtils.isEmpty(currentAnimation) && currentAnimation.equals(_id)) {
            FaLogger.debug("STApiForModel2", "重复动作! path: " + _id);
            return;
        }
        int result = nativeAvatar.playAnimationStack(stAnimationTargets);
        if (result == 0) {
            currentAnimation = _id;
        }
        FaLogger.debug("STApiForModel2",
                "playAnimationStack result: " + result);
    }

    @Override
    public int addMakeUp(String attributePack, int[] target) {
        // target needs at least one element because target[0] is read for the log.
        if (nativeAvatar == null || target == null) {
            return -1;
        }
        int result = nativeAvatar.addMakeUp(attributePack, target);
        FaLogger.debug("STApiForModel2",
                "addMakeup result: " + result + "\tid" + target[0]);
        return result;
    }

    @Override
    public int getMakeUpStatus(int makeUpId) {
        return 0;
    }

    @Override
    public int removeMakeUp(int makeUpId) {
        if (nativeAvatar == null) {
            return -1;
        }

        int result = nativeAvatar.removeMakeUp(makeUpId);
        FaLogger.debug("STApiForModel2",
                "removeMakeup result: " + result + "\tid" + makeUpId);
        return result;
    }

    @Override
    public void clearMakeUps() {
        if (nativeAvatar == null) {
            return;
        }

        int result = nativeAvatar.clearMakeUps();
        FaLogger.debug("STApiForModel2",
                "clearMakeUps result: " + result);
    }

    @Override
    public int addFeature(String attributePack, int[] target) {
        if (nativeAvatar == null || target == null) {
            return -1;
        }
        int result = nativeAvatar.addFeature(attributePack, target);
        FaLogger.debug("STApiForModel2",
                "addFeature result: " + result + "\tid" + target[0]);
        return result;
    }

    @Override
    public int removeFeature(int featureId) {
        if (nativeAvatar == null) {
            return -1;
        }

        int result = nativeAvatar.removeFeature(featureId);
        FaLogger.debug("STApiForModel2",
                "removeFeature result: " + result + "\tid" + featureId);
        return result;
    }

    @Override
    public void clearFeatures() {
        if (nativeAvatar == null) {
            return;
        }

        int result = nativeAvatar.clearFeatures();
        FaLogger.debug("STApiForModel2",
                "clearFeatures result: " + result);
    }

    @Override
    public int loadPinchConfig(String pkpPath, int[] target) {
        // target is not used; a null or empty path returns -1 before any native call.
        if (nativeAvatar == null || TextUtils.isEmpty(pkpPath)) {
            return -1;
        }
        int result = nativeAvatar.loadPinchConfig(pkpPath);
        FaLogger.debug("STApiForModel2",
                "loadBoneTransformConfig result: " + result);
        return result;
    }

    @Override
    public void changeMakeUpColor(int makeUpId, String... hexString) {
        // Only the first colour string is used; an empty argument list returns without a native
        // call.
        if (nativeAvatar == null || hexString == null || hexString.length <= 0) {
            return;
        }

        int result = nativeAvatar.changeMakeUpColor(makeUpId, AvatarUtils.toSTColor(hexString[0]));
        FaLogger.debug("STApiForModel2",
                "changeMakeUpColor result: " + result);
    }

    @Override
    public void changeFeatureColor(int featureId, String... hexString) {
        // Like changeMakeUpColor, only hexString[0] is converted and sent.
        if (nativeAvatar == null || hexString == null || hexString.length <= 0) {
            return;
        }

        int result = nativeAvatar.changeFeatureColor(featureId, AvatarUtils.toSTColor(hexString[0]));
        FaLogger.debug("STApiForModel2",
                "changeFeatureColor result: " + result + "\tcolor: " + hexString[0]);
    }

    @Override
    public void loadPinchConfigFromBuffer(String pkpStr) {
        if (nativeAvatar == null || pkpStr == null) {
            return;
        }

        // Encodes with the platform default charset, which is UTF-8 on Android, and passes the
        // byte count as the length.
        byte[] bytes = pkpStr.getBytes();
        int result = nativeAvatar.loadPinchConfigFromBuffer(bytes, bytes.length, 1);
        FaLogger.debug("STApiForModel2",
                "loadPinchConfigFromBuffer result: " + result);
    }

    @Override
    public int loadBasePackage(String basePackage, int[] basePackageId) {
        if (nativeAvatar == null) {
            return -1;
        }

        // Returns the native code without logging it.
        int result = nativeAvatar.loadBasePackage(basePackage, basePackageId);
        return result;
    }
}
