/*
 * Carries one value: the seconds left on the countdown.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget.floatball;

/**
 * 明星卡游戏的悬浮球：自己在游戏里时显示，倒计时 remainSeconds 秒。
 */
public class FloatBallEvent {
    public int remainSeconds;
}
