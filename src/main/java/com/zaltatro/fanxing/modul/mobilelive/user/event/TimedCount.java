/*
 * Pairs an int count with a long timestamp; both start at zero.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

public class TimedCount {
    public int count;
    public long timestamp;
}
