package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

/**
 * The star's team PK state changed (joined is false while the star joins a league).
 */
public class TeamPkEvent {
    public final boolean joined;

    public TeamPkEvent(boolean joined) {
        this.joined = joined;
    }
}
