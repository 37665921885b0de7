/*
 * One flat class serves every row kind; any field that a row does not set keeps its default of 0
 * or null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 一行酷次元等级列表：财富等级行、特权行或说明行。localType 是本地加的行类型
 * （KucyUserLevelAdapter.TYPE_*），其余字段来自服务端的等级和特权数据。
 */
public class KucyUserLevelEntity implements BaseEntity {
    /** 行类型，见 KucyUserLevelAdapter.TYPE_*。 */
    public int localType;
    public int level;
    /** 达到该等级需要的财富值（已格式化的文字）。 */
    public String displayRichValue;
    /**
     * These fields share their names with those of KucyPrivilegeEntity.
     */
    public int arliveRichLevel;
    public String upDesc;
    public String downDesc;
    public String icon;
    /** 1：只有酷次元有这项特权。 */
    public int onlyKcy;
}
