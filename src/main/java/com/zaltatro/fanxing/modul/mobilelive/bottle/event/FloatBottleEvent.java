package com.zaltatro.fanxing.modul.mobilelive.bottle.event;

/**
 * The star's unread float bottles: the count that the interaction panel's bottle entry shows.
 */
public class FloatBottleEvent {
    private final int count;

    public FloatBottleEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
