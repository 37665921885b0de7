package com.zaltatro.fanxing.modul.square.event;

/**
 * Posted (sticky) after a plot was submitted with "share to square" on, so that the square
 * refreshes its feed when it is shown next.
 */
public class SquareShareEvent {

    public final boolean shared;

    public SquareShareEvent(boolean shared) {
        this.shared = shared;
    }
}
