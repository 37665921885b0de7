package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A fire task of the kucy room: its id, the two description lines, its status (0 open, 1 done),
 * the rich value gained against its limit (task 99) and the time left (task 7).
 */
public class KucyTaskEntity implements BaseEntity {
    public int taskId;
    public String upDesc = "";
    public String downDesc = "";
    public int taskStatus;
    public long richValue;
    public long limitAddRichValue;
    public long remainTime;
}
