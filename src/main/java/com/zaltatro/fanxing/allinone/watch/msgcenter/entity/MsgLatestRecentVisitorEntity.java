package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 最新访客消息：未读的访问次数、最近一条访问的描述和时间，以及服务端要求的轮询间隔（秒）。
 */
public class MsgLatestRecentVisitorEntity implements BaseEntity {

    private int count;
    private String record;
    private long visitTime;
    private long timeInterval;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRecord() {
        return record;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    /** The new message replaces the old one when there was none, or it is a later visit or another count. */
    public static boolean isLatestMsg(MsgLatestRecentVisitorEntity old, MsgLatestRecentVisitorEntity entity) {
        if (entity == null) {
            return false;
        }
        return old == null || entity.visitTime > old.visitTime || entity.count != old.count;
    }
}
