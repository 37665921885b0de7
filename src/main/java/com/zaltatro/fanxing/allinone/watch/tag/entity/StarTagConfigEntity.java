/*
 * Carries the star-tag display settings as public integer fields: bottom toast counts and timings,
 * chat toast time and the per-user mark limit. It also offers a factory for fallback values and a
 * readable string form.
 */
package com.zaltatro.fanxing.allinone.watch.tag.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * @Description 星标配置信息
 */
public class StarTagConfigEntity implements BaseEntity {

    public int bottomAlertSingleCount; //底部toast单次显示次数
    public int bottomAlertTotalCount; //底部toast总共次数
    public int bottomAlertTime; //底部toast每行展示时长
    public int bottomAlertInterval; //底部toast每行间隔时长
    public int markLimit; //用户星标上限
    public int chatToastTime; //弹幕toast展示时间

    /**
     * Builds a new instance with fixed fallback values, for example a limit of 3 marks and 3
     * bottom toasts in total with 1 per showing and no interval. Each call returns a fresh object,
     * so callers may change it freely.
     */
    public static StarTagConfigEntity getDefault() {
        StarTagConfigEntity entity = new StarTagConfigEntity();
        entity.chatToastTime = 10;
        entity.bottomAlertTime = 10;
        entity.bottomAlertInterval = 0;
        entity.bottomAlertSingleCount = 1;
        entity.bottomAlertTotalCount = 3;
        entity.markLimit = 3;
        return entity;
    }

    @Override
    public String toString() {
        return "{" +
                "bottomAlertSingleCount=" + bottomAlertSingleCount +
                ", bottomAlertTotalCount=" + bottomAlertTotalCount +
                ", bottomAlertTime=" + bottomAlertTime +
                ", bottomAlertInterval=" + bottomAlertInterval +
                ", markLimit=" + markLimit +
                ", chatToastTime=" + chatToastTime +
                '}';
    }
}
