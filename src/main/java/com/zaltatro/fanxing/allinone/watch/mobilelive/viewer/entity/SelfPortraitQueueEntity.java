package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The star's place in the self-portrait queue: queueInfo describes it, endTime (ms) is when the
 * wait ends.
 */
public class SelfPortraitQueueEntity implements BaseEntity {
    private long endTime;
    private String queueInfo;

    public long getEndTime() {
        return endTime;
    }

    public String getQueueInfo() {
        return queueInfo;
    }
}
