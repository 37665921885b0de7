/*
 * Carries one action on the floating window as two plain ints, set once at construction.
 */
package com.zaltatro.fanxing.allinone.watch.floating.event;

/**
 * 对悬浮窗的操作：action 为操作类型（1 显示/隐藏），value 为参数（1 显示，0 隐藏）。
 */
public class FloatWindowActionEvent {
    public final int action;
    public final int value;

    public FloatWindowActionEvent(int action, int value) {
        this.action = action;
        this.value = value;
    }
}
