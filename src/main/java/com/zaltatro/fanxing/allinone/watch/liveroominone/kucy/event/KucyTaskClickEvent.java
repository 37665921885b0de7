package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event;

/**
 * A task of the kucy task list was tapped, at its position.
 */
public class KucyTaskClickEvent {

    public final int position;

    public KucyTaskClickEvent(int position) {
        this.position = position;
    }
}
