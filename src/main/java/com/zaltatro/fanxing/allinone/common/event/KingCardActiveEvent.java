/*
 * Carries a card's activation state and its inactive flag in final fields set at construction.
 */
package com.zaltatro.fanxing.allinone.common.event;

/**
 * 王卡激活状态：state 为激活状态，inactive 为 1 时未激活
 */
public class KingCardActiveEvent {
    public final int state;
    public final int inactive;

    public KingCardActiveEvent(int state, int inactive) {
        this.state = state;
        this.inactive = inactive;
    }
}
