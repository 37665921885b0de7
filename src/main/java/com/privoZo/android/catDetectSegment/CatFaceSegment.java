/*
 * Binds the shared inference wrapper to cat segmentation mode, taking segmentation init options
 * and returning the native output as a single resultSeg mask object.
 */
package com.privoZo.android.catDetectSegment;

import com.privoZo.android.aicore.AIInference;
import com.privoZo.android.aicore.AIMode;

public class CatFaceSegment extends AIInference {
    private static final String TAG = "CatFaceSegmentation";

    public CatFaceSegment() {
        super();
    }

    public int init(String filename, CatFaceAttribute.CatSegInitInfo_ info_) {
        return super.init(filename, AIMode.MODE_OF_CAT_SEGMENTATION, info_);
    }

    @Override
    public CatFaceAttribute.resultSeg getResult() {
        return (CatFaceAttribute.resultSeg) super.getResult();
    }

}
