package com.zaltatro.fanxing.modul.absdressup.entity;

import com.google.protobuf.ByteString;

import java.util.List;
import java.util.Map;

/**
 * A user's face shape (morph): the bone transforms and blend-shape weights of the avatar, as the
 * protobuf FAPBAvatarData messages carry them.
 */
public class FAPBAvatarData {
    public int sign;
    public float[] blendshape;
    public Map<String, ByteString> ext;
    public List<FAPBBoneTransform> boneTransform;

    /** One bone: its scale, Euler angles and position (x, y, z each). */
    public static class FAPBBoneTransform {
        public String name;
        public float[] scale;
        public float[] eulerAngle;
        public float[] position;
    }
}
