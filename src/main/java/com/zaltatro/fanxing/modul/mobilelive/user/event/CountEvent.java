/*
 * Immutable event carrying one int count, fixed at construction and read through getValue.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class CountEvent {
    private int value;

    public CountEvent(int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }
}
