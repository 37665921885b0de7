/*
 * Binds the shared inference wrapper to cat face mode and returns the native output as an array of
 * detection results, cast from the untyped result array.
 */
package com.privoZo.android.catDetectSegment;

import com.privoZo.android.aicore.AIInference;
import com.privoZo.android.aicore.AIMode;

public class CatFaceDetect extends AIInference {
    private static final String TAG = "CatFaceDetection";

    public CatFaceDetect() {
        super();
    }

    public int init(String filename, CatFaceAttribute.CatFaceInitInfo_ info_) {
        return super.init(filename, AIMode.MODE_OF_CAT_FACE, info_);
    }

    @Override
    public CatFaceAttribute.CatFaceDetResult[] getResult() {
        return (CatFaceAttribute.CatFaceDetResult[]) super.getResultArray();
    }

}
