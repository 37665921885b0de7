/*
 * An immutable event carrying one boolean, set in the constructor and never changed.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event;

/**
 * 酷次元的入口显示或收起（socket 304407 时显示）。
 */
public class KucyEntryEvent {
    /** 显示 */
    public final boolean show;

    public KucyEntryEvent(boolean show) {
        this.show = show;
    }
}
