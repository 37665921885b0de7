/*
 * Adds only dur to the inherited enter fields, which all serialize together.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

/**
 * 点击进房后退房的埋点实体：进房的字段，加上停留的秒数。
 */
public class ExitRoomBiEntity extends EnterRoomBiEntity {
    private long dur;

    public void setDur(long dur) {
        this.dur = dur;
    }
}
