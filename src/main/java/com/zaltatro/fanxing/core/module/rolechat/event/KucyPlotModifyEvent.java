package com.zaltatro.fanxing.core.module.rolechat.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;

/**
 * Posted when a plot has been edited, so that lists showing it update the row.
 */
public class KucyPlotModifyEvent implements BaseEntity {
    public KucyPlotEntity plotEntity;
    public KucyScriptEntity scriptEntity;

    public KucyPlotModifyEvent(KucyPlotEntity plotEntity, KucyScriptEntity scriptEntity) {
        this.plotEntity = plotEntity;
        this.scriptEntity = scriptEntity;
    }
}
