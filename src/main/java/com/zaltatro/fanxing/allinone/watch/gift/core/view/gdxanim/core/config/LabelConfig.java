/*
 * Label animation layout: nickname width, two row text sizes, star, label and background frame
 * sections, and an image duration defaulting to 6.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class LabelConfig {
    public int animationType;
    public int nicknameWidth; // 用户nickname
    public int row1textSize;
    public int row2textSize;
    public BaseFrameAnimConfig star;
    public BaseFrameAnimConfig label;
    public BaseFrameAnimConfig background;
    public float imageDuration = 6;

    /**
     * Calls star.toString() directly, so star must be non-null.
     */
    @Override
    public String toString() {
        return "UpgradeSmallConfig{" +
                "animationType=" + animationType +
                ", star=" + star.toString() +
                '}';
    }
}
