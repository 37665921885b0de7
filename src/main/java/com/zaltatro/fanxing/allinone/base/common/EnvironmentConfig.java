package com.zaltatro.fanxing.allinone.base.common;

/**
 * The environment of a 3D resource, as its config.json gives it: the image-based light and sky box
 * files, their rotation in degrees about the given axis, and the light's intensity.
 */
public class EnvironmentConfig {
    public String iblFileName = "";
    public String skyBoxFileName = "";
    public float rotationInDegree;
    public float xAxis;
    public float yAxis;
    public float zAxis;
    public float iblIntensity;
}
