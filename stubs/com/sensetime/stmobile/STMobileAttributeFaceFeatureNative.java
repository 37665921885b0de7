// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STAttributeFaceFeature;
import com.sensetime.stmobile.model.STMobileFaceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The face feature detector: it opens when its model file exists, keeps its sub-models and detects
 * no feature.
 */
public class STMobileAttributeFaceFeatureNative {

    private boolean mCreated;
    private final List<String> mSubModels = new ArrayList<>();

    public int createInstance(String modelPath) {
        if (modelPath == null || !new File(modelPath).isFile()) {
            return STMobileHumanActionNative.ST_E_FILE_NOT_FOUND;
        }
        mCreated = true;
        return STMobileHumanActionNative.ST_OK;
    }

    public int addSubModel(String modelPath) {
        if (!mCreated) {
            return STMobileHumanActionNative.ST_E_HANDLE;
        }
        if (modelPath == null || !new File(modelPath).isFile()) {
            return STMobileHumanActionNative.ST_E_FILE_NOT_FOUND;
        }
        mSubModels.add(modelPath);
        return STMobileHumanActionNative.ST_OK;
    }

    /**
     * Answers a result in which no feature was detected, or null before the detector is created or
     * without a face.
     */
    public STAttributeFaceFeature faceFeaturesDetect(STMobileFaceInfo face, int orientation, int faceCount, byte[] image,
                                                     int format, long faceInfoHandle, int width, int height, int rotation) {
        if (!mCreated || face == null || image == null) {
            return null;
        }
        return new STAttributeFaceFeature();
    }

    public void destroyInstance() {
        mCreated = false;
        mSubModels.clear();
    }
}
