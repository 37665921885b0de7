/*
 * Holds a display configuration (mode, sex, tip text, 3D flags and auto-face setting), with two
 * helpers that classify the mode.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class AbsStarConfigEntity implements BaseResponse {
    /**
     * 0、2 是预设模式，1 可显示服装和头发 tab
     */
    public int visualType;
    /**
     * 性别，默认 -1
     */
    public int sex = -1;
    /**
     * 提示文案
     */
    public String tip;
    public boolean virtualStar;
    /**
     * Starts true but the only constructor overwrites it with its argument.
     */
    public boolean useNew3d = true;

    /**
     * 自动套脸配置
     */
    public String autoFaceConfig;

    public AbsStarConfigEntity(boolean virtualStar, int visualType, int sex, String tip, boolean useNew3d) {
        this.virtualStar = virtualStar;
        this.visualType = visualType;
        this.sex = sex;
        this.tip = tip;
        this.useNew3d = useNew3d;
    }

    public boolean isPreSet() {
        return visualType == 0 || visualType == 2;
    }

    public boolean canShowClothHairTab() {
        return visualType == 1;
    }

    /**
     * Sets visualType to -1, so both isPreSet and canShowClothHairTab return false for the
     * default.
     */
    public static AbsStarConfigEntity createDefault() {
        return new AbsStarConfigEntity(false, -1, -1, "", true);
    }
}
