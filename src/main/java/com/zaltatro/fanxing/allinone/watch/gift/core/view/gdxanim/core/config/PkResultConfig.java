/*
 * PK result layout: nickname and portrait sizes, an int image duration, background, light and
 * banner frame sections, and appearance times.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

/**
 * pk结果
 */
public class PkResultConfig {
    public int animType;
    public int nicknameWidth; // 用户nickname
    public int nicknameSize;
    public int headerPortraitWidth;
    public int headerPortraitHeight;
    public int imageDuration;
    public float backgroundAppearTime;
    /**
     * Three frame sections declared in one statement; each defaults to null.
     */
    public BaseFrameAnimConfig background, light, banner;
    public float lightAppearTime;
    public float headPortraitAppearTime;
    public float headPortraitAlphaInDuration;

    /**
     * Prints the type, portrait size and the three sections. Nickname values, image duration and
     * appearance times are left out.
     */
    @Override
    public String toString() {
        return "PkResultConfig{" +
                "animType=" + animType +
                ", headerPortraitWidth=" + headerPortraitWidth +
                ", headerPortraitHeight=" + headerPortraitHeight +
                ", background=" + background +
                ", light=" + light +
                ", banner=" + banner +
                '}';
    }
}
