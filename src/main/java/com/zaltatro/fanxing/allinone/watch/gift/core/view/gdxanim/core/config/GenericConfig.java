/*
 * Combines background, common and dynamic layer configs with a type, status and vertical offsets.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class GenericConfig {
    public int animationType;
    public byte status;
    public GenericBgConfig background;
    public GenericCommonConfig common;
    public GenericDynamicConfig dynamic;
    public int trasnfromY;
    public int distanceBottomY;

    /**
     * Prints the layers with their own toString; distanceBottomY is not printed. The background
     * has no toString here, and common prints only the base class fields.
     */
    @Override
    public String toString() {
        return "GenericConfig{" +
                "animationType=" + animationType +
                ", background=" + background +
                ", common=" + common +
                ", dynamic=" + dynamic +
                ", trasnfromY=" + trasnfromY +
                ", status=" + status +
                '}';
    }
}
