/*
 * Guard badge layout: nickname width and size, portrait size, three frame-animation sections and
 * an image duration defaulting to 3.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class GuardSmallConfig {
    public int animationType;
    public int nicknameWidth; // 用户nickname
    public int nicknameSize;
    public int headerPortraitWidth;
    public int headerPortraitHeight;
    public BaseFrameAnimConfig title;
    public BaseFrameAnimConfig background;
    public BaseFrameAnimConfig headbackground;
    public float imageDuration  = 3;

    /**
     * Calls title.toString() directly, so title must be non-null. Only the type and title are
     * printed, under the label UpgradeSmallConfig.
     */
    @Override
    public String toString() {
        return "UpgradeSmallConfig{" +
                "animationType=" + animationType +
                ", title=" + title.toString() +
                '}';
    }
}
