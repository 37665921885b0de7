package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.KucyPlotEntity;

/**
 * Posted when a plot page that the message center opened has finished: a new plot (added, with
 * the user's plot count) or a modified one (with the plot's details for the chat).
 */
public class MsgCenterFinishEvent {

    public final boolean added;
    public final int plotNum;
    public final KucyPlotEntity plotEntity;

    public MsgCenterFinishEvent(boolean added, int plotNum, KucyPlotEntity plotEntity) {
        this.added = added;
        this.plotNum = plotNum;
        this.plotEntity = plotEntity;
    }
}
