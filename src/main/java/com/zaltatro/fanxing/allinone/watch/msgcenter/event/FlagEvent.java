/*
 * Immutable event carrying a single boolean set once at construction.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class FlagEvent {

    public final boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
