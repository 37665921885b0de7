/*
 * Wraps the native face attribute detector as a process-wide singleton. Initialization creates the
 * detector from the eyelid model and adds the glasses, hairstyle and mustache sub-models.
 * detectAttributes then copies the native result into an AvatarResult. Every access to the
 * detector and the initialized flag runs under one lock, so initialization, detection and release
 * never overlap. detectAttributes returns only null until initialize or initializeAsync succeeds.
 * release destroys the detector and allows a later reinitialization.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.famultitask.dispatcher.TaskDispatcher;
import com.zaltatro.fanxing.allinone.base.fasense.core.SenseModelPaths;
import com.sensetime.stmobile.STMobileAttributeFaceFeatureNative;
import com.sensetime.stmobile.model.STAttributeFaceFeature;
import com.sensetime.stmobile.model.STHumanAction;

public class FaceAttributeHelper {

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely, when getInstance first
     * touches this class.
     */
    private static class InstanceHolder {
        private static FaceAttributeHelper INSTANCE = new FaceAttributeHelper();
    }

    /**
     * Guards featureDetector and initialized across initialization, detection and release.
     */
    private final Object lock = new Object();
    private STMobileAttributeFaceFeatureNative featureDetector;
    /**
     * Set to true only after createInstance returned 0. isReady also requires a non-null detector.
     */
    private boolean initialized;

    private FaceAttributeHelper() {
    }

    public static FaceAttributeHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void initialize() {
        initInternal(null);
    }

    /**
     * Reports 0 to the callback when the detector is ready, now or already, and -1 otherwise. The
     * callback is invoked while the lock is still held.
     */
    public void initInternal(InitCallback callback) {
        synchronized (lock) {
            if (!isReady()) {
                try {
                    // The eyelid model is the base model. Without its path no detector is created
                    // and initialization reports failure.
                    if (!TextUtils.isEmpty(SenseModelPaths.eyelidModelPath)) {
                        // A detector left from an earlier failed attempt is reused rather than
                        // replaced.
                        if (featureDetector == null) {
                            featureDetector = new STMobileAttributeFaceFeatureNative();
                        }
                        int result = featureDetector.createInstance(SenseModelPaths.eyelidModelPath);
                        Log.d("FaceAttributeHelper", "the result for createInstance for AttributeFaceFeature is " + result);
                        // Only a 0 result counts as success. Sub-model results are logged but
                        // never change initialized.
                        if (result == 0) {
                            // Each sub-model is optional and is added only when its path is set.
                            if (!TextUtils.isEmpty(SenseModelPaths.glassModelPath))
                            Log.d("FaceAttributeHelper", "add glass model result: " + featureDetector.addSubModel(SenseModelPaths.glassModelPath));
                            if (!TextUtils.isEmpty(SenseModelPaths.hairstyleModelPath))
                            Log.d("FaceAttributeHelper", "add hairstyle model result: " + featureDetector.addSubModel(SenseModelPaths.hairstyleModelPath));
                            if (!TextUtils.isEmpty(SenseModelPaths.mustacheModelPath))
                            Log.d("FaceAttributeHelper", "add mustache model result: " + featureDetector.addSubModel(SenseModelPaths.mustacheModelPath));
                            initialized = true;
                        } else {
                            initialized = false;
                        }
                    } else {
                        initialized = false;
                    }
                } catch (Exception e) {
                    // An exception leaves initialized as it was, so the finally block reports from
                    // that earlier value.
                    e.printStackTrace();
                } finally {
                    // Runs on every path out of the try, so a waiting callback is always told the
                    // outcome.
                    if (callback != null)
                        callback.onStepResult(!initialized ? -1 : 0);
                }
            } else {
                if (callback != null)
                    callback.onStepResult(0);
            }
        }
    }

    /**
     * The callback fires from the posted task, not from within this call.
     */
    public void initializeAsync(final InitCallback callback) {
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                initInternal(callback);
            }
        });
    }

    public boolean isReady() {
        return initialized && featureDetector != null;
    }

    public AvatarResult detectAttributes(byte[] data, int format, long faceInfoPtr,
                                         STHumanAction faceInfo,
                                         int width, int height,
                                         int orientation, boolean mirror) {
        // At least one detected face is required. Only faces[0] is analysed, while faceCount is
        // passed along as well.
        if (faceInfo == null || faceInfo.faces == null || faceInfo.faces.length == 0 || data == null)
            return null;

        synchronized (lock) {
            if (!isReady()) {
                return null;
            }
            // Passes 1 for mirrored input and 2 otherwise.
            STAttributeFaceFeature attribute = featureDetector.faceFeaturesDetect(faceInfo.faces[0],
                    mirror ? 1 : 2,
                    faceInfo.faceCount,
                    data, format, faceInfoPtr, width, height, orientation);
            // A null native result falls through to the final return null.
            if (attribute != null) {
                // Each attribute group is copied only when the native result holds it; otherwise
                // that field of ret stays null.
                AvatarResult ret = new AvatarResult();
                if (attribute.getEyelidInfo() != null) {
                    ret.eyelid = new AvatarResult.EyelidInfo();
                    ret.eyelid.type = attribute.getEyelidInfo().getType();
                }
                if (attribute.getGlassInfo() != null) {
                    ret.glasses = new AvatarResult.GlassesInfo();
                    ret.glasses.type = attribute.getGlassInfo().getType();
                    ret.glasses.frame = attribute.getGlassInfo().getFrame();
                    ret.glasses.shape = attribute.getGlassInfo().getShape();
                    ret.glasses.thickness = attribute.getGlassInfo().getThickness();
                }
                if (attribute.getHairGirlInfo() != null) {
                    ret.hairGirl = new AvatarResult.HairGirlInfo();
                    ret.hairGirl.buckle = attribute.getHairGirlInfo().getBuckle();
                    ret.hairGirl.fringe = attribute.getHairGirlInfo().getFringe();
                    ret.hairGirl.length = attribute.getHairGirlInfo().getLength();
                }
                if (attribute.getHairBoyInfo() != null) {
                    ret.hairBoy = new AvatarResult.HairBoyInfo();
                    ret.hairBoy.type = attribute.getHairBoyInfo().getType();
                }
                if (attribute.getMustacheInfo() != null) {
                    ret.mustache = new AvatarResult.MustacheInfo();
                    ret.mustache.middle = attribute.getMustacheInfo().getPosition_middle();
                    ret.mustache.bottom = attribute.getMustacheInfo().getPosition_bottom();
                    ret.mustache.bottomSide = attribute.getMustacheInfo().getPosition_bottom_side();
                }
                return ret;
            }
        }

        return null;
    }

    /**
     * Does nothing when no detector exists. Afterwards isReady is false until initialization runs
     * again.
     */
    public void release() {
        synchronized (lock) {
            if (featureDetector != null) {
                featureDetector.destroyInstance();
                featureDetector = null;
                initialized = false;
            }
        }
    }

}
