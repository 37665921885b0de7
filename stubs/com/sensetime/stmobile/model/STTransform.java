// Stand-in for the SenseTime STMobile face and avatar SDK (not served by any registry): no native
// detection or rendering; it answers as a detector that finds nothing and a renderer that draws nothing.
package com.sensetime.stmobile.model;

public class STTransform {
    private float[] position = new float[3];
    private float[] eulerAngle = new float[3];
    private float[] scale = {1f, 1f, 1f};

    public float[] getPosition() {
        return position;
    }

    public float[] getEulerAngle() {
        return eulerAngle;
    }

    public float[] getScale() {
        return scale;
    }
}
