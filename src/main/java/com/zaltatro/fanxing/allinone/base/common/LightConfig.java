package com.zaltatro.fanxing.allinone.base.common;

/**
 * A light of a 3D resource, as its config.json gives it: its type ("sun", "directional", "point"
 * or "spot"), colour temperature, direction, position, intensity, spot cone in degrees and falloff.
 */
public class LightConfig {
    public String type = "";
    public float temperature;
    public float xAxis;
    public float yAxis;
    public float zAxis;
    public float xPos;
    public float yPos;
    public float zPos;
    public float intensity;
    public float coneInnerInDegree;
    public float coneOuterInDegree;
    public float falloff;
}
