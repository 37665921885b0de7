/*
 * Event with one public, mutable int field set by the constructor.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class IntValueEvent {
    public int value;

    public IntValueEvent(int value) {
        this.value = value;
    }
}
