/*
 * Runs the 3D face mesh mode of AIInference. init passes the init info on to the parent, and
 * getResult casts the parent's single result to FaceMesh3DResult.
 */
package com.privoZo.android.facedetect;

import com.privoZo.android.aicore.AIInference;
import com.privoZo.android.aicore.AIMode;

public class FaceMesh extends AIInference {

    public int init(String strModelDir, FaceAttribute.FaceMeshInitInfo_ faceMeshInitInfo) {
        // init的时候，把faceMeshInitInfo传给父类
        return super.init(strModelDir, AIMode.MODE_OF_3DFACE_MESH, faceMeshInitInfo);
    }

    public FaceAttribute.FaceMesh3DResult getResult() {
        return (FaceAttribute.FaceMesh3DResult) super.getResult();
    }

}
