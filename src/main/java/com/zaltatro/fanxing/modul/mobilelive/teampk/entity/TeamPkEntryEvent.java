package com.zaltatro.fanxing.modul.mobilelive.teampk.entity;

/**
 * Whether the team PK entry is open now.
 */
public class TeamPkEntryEvent {
    private boolean available;

    public TeamPkEntryEvent(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
