package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util;

/**
 * One makeup for the camera's beauty effect: its type, the model file that draws it, its strength
 * from 0 to 1, and whether it goes with the switch-case (240-point) face model.
 */
public class BeautyMakeupItem {

    private final Integer type;
    private final String modelPath;
    private final float strength;
    private boolean switchCase;

    public BeautyMakeupItem(Integer type, String modelPath, float strength) {
        this.type = type;
        this.modelPath = modelPath;
        this.strength = strength;
    }

    public void setSwitchCase(boolean switchCase) {
        this.switchCase = switchCase;
    }

    public Integer getType() {
        return type;
    }

    public String getModelPath() {
        return modelPath;
    }

    public float getStrength() {
        return strength;
    }
}
