package com.zaltatro.fanxing.allinone.base.famp.ui.entity;

import java.io.Serializable;

/**
 * What a mini program's running reports carry beside its id: the socket id, the start time of
 * the run and the id that ties its start and end reports together.
 */
public class MPReportExtra implements Serializable {
    public String sockId;
    public long startTime;
    public String uuid;
}
