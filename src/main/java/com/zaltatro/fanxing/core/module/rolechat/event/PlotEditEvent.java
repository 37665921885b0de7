/*
 * Holds the edited plot both in plot and, through the superclass, in entity, so either field gives
 * the same object.
 */
package com.zaltatro.fanxing.core.module.rolechat.event;

import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;

/**
 * KucyPlotChangedEvent 在用户页的名字：plot 为修改后的剧情
 */
public class PlotEditEvent extends KucyPlotChangedEvent {
    public KucyPlotEntity plot;

    public PlotEditEvent(KucyPlotEntity plot) {
        super(plot);
        this.plot = plot;
    }
}
