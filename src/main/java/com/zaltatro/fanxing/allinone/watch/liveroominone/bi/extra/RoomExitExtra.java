package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra;

/**
 * What the room page tells the exit report of the room left: when the room was entered
 * (SystemClock.elapsedRealtime in seconds; 0: unknown), whether it was in a PK as it was left, and
 * the event to report under (empty: the report's default).
 */
public class RoomExitExtra {
    private long enterTime;
    private Boolean isPk;
    private String eventId;

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public Boolean getIsPk() {
        return isPk;
    }

    public void setIsPk(Boolean isPk) {
        this.isPk = isPk;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
