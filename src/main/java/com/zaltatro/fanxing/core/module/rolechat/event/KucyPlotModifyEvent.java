package com.zaltatro.fanxing.core.module.rolechat.event;

import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;

/**
 * Posted when a plot has been edited, so that lists showing it update the row. The lists that
 * subscribe to PlotEditEvent or KucyPlotChangedEvent get it too.
 */
public class KucyPlotModifyEvent extends PlotEditEvent {
    public KucyPlotEntity plotEntity;
    public KucyScriptEntity scriptEntity;

    public KucyPlotModifyEvent(KucyPlotEntity plotEntity, KucyScriptEntity scriptEntity) {
        super(plotEntity);
        this.plotEntity = plotEntity;
        this.scriptEntity = scriptEntity;
    }
}
