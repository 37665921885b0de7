/*
 * Five public fields: the three int levels default to 0, and the two values, kept as text, stay
 * null until set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 用户在酷次元（虚拟主播）里的等级信息。
 */
public class KucyMyLevelInfoEntity implements BaseEntity {
    /** 虚拟直播的财富等级 */
    public int arliveRichLevel;
    public int arliveTitleId;
    public int arliveNextLevel;
    /** 当前与下一级的财富值 */
    public String richCurValue;
    public String richNextValue;
}
