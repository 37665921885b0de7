/*
 * Describes one fan plate's styling: an icon background and name colors for the plate, plus a list
 * of level bands that each give colors and an icon.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * 牌子的配置信息
 */
public class FansPlateConfigEntity implements BaseResponse {

    public int plateId;
    public String iconBg;
    public String nameColor;
    public String specialNameColor;
    public List<FansPlateConfig> list;

    /**
     * 特定等级的配置已经转换为sparse
     */
    public SparseArray<List<FansPlateConfig>> localSparseArray;

    /**
     * One level band's styling, covering the levels from levelMin to levelMax.
     */
    public static class FansPlateConfig implements BaseResponse {
        public int levelMin;
        public int levelMax;
        public int type;
        public String levelNumColor;
        public String iconUrl;
        public String bgColorLeft;
        public String bgColorRight;
        public String borderColor;
        public String localNameColor;
        public String localSpecialNameColor;
    }
}
