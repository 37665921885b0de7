/*
 * Pairs a start position with an item count; the class itself never reads its three mode values,
 * which are mutable statics.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

public class RadioPageRange {
    public static int modeFirst = 1;
    public static int modeSecond = 2;
    public static int modeThird = 3;
    public long start;
    public int count;

    public RadioPageRange(long start, int count) {
        this.start = start;
        this.count = count;
    }
}
