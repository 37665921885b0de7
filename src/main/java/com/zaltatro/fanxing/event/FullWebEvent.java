package com.zaltatro.fanxing.event;

/**
 * A full-screen browser page's event to the room: its type and its data (the script to call back).
 */
public class FullWebEvent {
    private final String data;
    private final int type;

    public FullWebEvent(String data, int type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
