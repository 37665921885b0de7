/*
 * An immutable event holding the reminder bar's layout state, fixed by the constructor.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.event;

/**
 * 酷卡提醒条的布局状态：0 已显示（挂上窗口），1 已移除。
 */
public class KuCardLayoutEvent {
    public final int state;

    public KuCardLayoutEvent(int state) {
        this.state = state;
    }
}
