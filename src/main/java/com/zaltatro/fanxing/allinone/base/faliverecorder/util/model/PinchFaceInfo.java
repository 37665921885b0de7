package com.zaltatro.fanxing.allinone.base.faliverecorder.util.model;

import java.util.ArrayList;

/**
 * A face made into an avatar by pinching: the avatar's blend shape weights and the transform of
 * each of its bones.
 */
public class PinchFaceInfo {
    public float[] blendShapes;
    public ArrayList<BoneTransformInfo> boneTransforms;

    /** One bone: its name, position, Euler angles and scale. */
    public static class BoneTransformInfo {
        public String boneName;
        public float[] position;
        public float[] eulerAngle;
        public float[] scale;
    }
}
