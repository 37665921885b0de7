package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The cross-room battle shown on the live list: when the server made it (a newer one replaces an
 * older one) and how many seconds the list waits before asking again.
 */
public class CrossbattleInfoEntity implements BaseEntity {
    private long timestamp;
    private int interval;

    public long getTimestamp() {
        return timestamp;
    }

    public int getInterval() {
        return interval;
    }
}
