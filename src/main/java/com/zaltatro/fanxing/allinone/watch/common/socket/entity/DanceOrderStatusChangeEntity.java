package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A dance reward order's status changed (room socket 304009), with the text to show.
 */
public class DanceOrderStatusChangeEntity implements BaseEntity {
    public int type;
    public String msg = "";
    public String rewardId = "";
}
