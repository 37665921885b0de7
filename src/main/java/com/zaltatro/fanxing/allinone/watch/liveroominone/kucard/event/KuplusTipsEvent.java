package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.event;

/**
 * 酷+卡的提示气泡：state 0 显示，1 收起。
 */
public class KuplusTipsEvent {
    /** 0 显示，1 收起 */
    public final int state;

    public KuplusTipsEvent(int state) {
        this.state = state;
    }
}
