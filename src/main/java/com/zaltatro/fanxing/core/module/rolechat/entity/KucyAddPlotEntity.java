/*
 * Result of adding a plot, carrying its id, a number and the role attached to it.
 */
package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 添加剧情信息
 */
public class KucyAddPlotEntity implements BaseEntity {

    public long plotId;
    public int plotNum;
    /**
     * Created eagerly, so it is not null unless it is replaced.
     */
    public KucyRoleEntity roleInfo = new KucyRoleEntity();

}
