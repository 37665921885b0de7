/*
 * Immutable pair of ints for an outside control change; both fields are final and public.
 */
package com.zaltatro.fanxing.allinone.watch.floating.event;

/**
 * 悬浮窗外的控制开始或结束：type 为控制的种类（1：悬浮窗的控制条），action 为 1 时开始，否则结束。
 */
public class FloatingControlEvent {
    public final int type;
    public final int action;

    public FloatingControlEvent(int type, int action) {
        this.type = type;
        this.action = action;
    }
}
