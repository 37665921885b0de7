package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * A room status change: the status (or tab) asked for, the url keyword of the web dialog that it
 * applies to, and a count shown beside it.
 */
public class RoomStatusEvent {
    private int status;
    public String urlKeyword;
    public int count;

    public RoomStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getUrlKeyword() {
        return urlKeyword == null ? "" : urlKeyword;
    }
}
