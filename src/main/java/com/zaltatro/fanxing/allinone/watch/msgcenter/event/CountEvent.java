/*
 * Immutable event pairing a count with a boolean flag, both fixed at construction.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class CountEvent {

    public final int count;
    public final boolean flag;

    public CountEvent(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }
}
