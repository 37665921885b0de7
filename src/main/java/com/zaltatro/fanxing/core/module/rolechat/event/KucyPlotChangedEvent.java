/*
 * Holds an edited plot in entity; PlotEditEvent extends this class, and through it so do
 * KucyPlotModifyEvent and KucyScriptModifyEvent.
 */
package com.zaltatro.fanxing.core.module.rolechat.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;

/**
 * 一个剧情被修改后发出，列表据此更新这一行（entity 为修改后的剧情）
 */
public class KucyPlotChangedEvent implements BaseEntity {
    public KucyPlotEntity entity;

    public KucyPlotChangedEvent(KucyPlotEntity entity) {
        this.entity = entity;
    }
}
