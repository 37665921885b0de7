package com.zaltatro.fanxing.modul.doublestream.state;

/**
 * Whether a double stream live is on now; the main frame leaves pending dialogs alone while it is.
 */
public class DoubleStreamState {
    public static volatile boolean active;
}
