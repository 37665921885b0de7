/*
 * Carries a single int value, fixed at construction and exposed read-only.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class CounterEvent {
    private int value;

    public CounterEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
