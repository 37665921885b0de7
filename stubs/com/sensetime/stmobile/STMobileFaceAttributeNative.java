// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STFaceAttribute;
import com.sensetime.stmobile.model.STMobile106;

import java.io.File;

/**
 * The face attribute detector: it opens when its model file exists and finds no attribute.
 */
public class STMobileFaceAttributeNative {

    private boolean mCreated;

    public int createInstance(String modelPath) {
        if (modelPath == null || !new File(modelPath).isFile()) {
            return STMobileHumanActionNative.ST_E_FILE_NOT_FOUND;
        }
        mCreated = true;
        return STMobileHumanActionNative.ST_OK;
    }

    /**
     * Fills one result per face, each with no attribute.
     */
    public int detect(byte[] image, int format, int width, int height, STMobile106[] faces, STFaceAttribute[] attributes) {
        if (!mCreated) {
            return STMobileHumanActionNative.ST_E_HANDLE;
        }
        if (image == null || faces == null || attributes == null || attributes.length < faces.length) {
            return STMobileHumanActionNative.ST_E_INVALIDARG;
        }
        for (int i = 0; i < faces.length; i++) {
            attributes[i] = new STFaceAttribute();
        }
        return STMobileHumanActionNative.ST_OK;
    }

    public void destroyInstance() {
        mCreated = false;
    }
}
