package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 公聊区一条倒计时消息（如飞牛游戏）的倒计时走完了。
 */
public class CountdownFinishEvent {
    /**
     * Whether the countdown finished; this is fixed once the event is created.
     */
    public final boolean finished;

    public CountdownFinishEvent(boolean finished) {
        this.finished = finished;
    }
}
