/*
 * Holds a count, enabled and visible flags and an int type, all fixed at construction and read
 * through getters.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class RoomState {
    private boolean enabled;
    private int count;
    private boolean visible;
    /**
     * Stays 2 unless the four-argument constructor supplies another type.
     */
    private int type = 2;


    /**
     * Only the count is set here, so enabled and visible stay false and type stays 2.
     */
    public RoomState(int count) {
        this.count = count;
    }

    public RoomState(int count, boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.count = count;
        this.visible = visible;

    }

    public RoomState(int count, boolean enabled, boolean visible, int type) {
        this.enabled = enabled;
        this.count = count;
        this.visible = visible;
        this.type = type;
    }

    public boolean getVisible() {
        return visible;
    }

    public int getCount() {
        return count;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getType() {
        return type;
    }
}
