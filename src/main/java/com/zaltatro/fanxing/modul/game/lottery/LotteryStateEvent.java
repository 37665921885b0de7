package com.zaltatro.fanxing.modul.game.lottery;

/**
 * Posted to the browser pages when a game page opens (the lottery may be drawn) and when it
 * closes (it may not).
 */
public class LotteryStateEvent {
    public final boolean enabled;

    public LotteryStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
