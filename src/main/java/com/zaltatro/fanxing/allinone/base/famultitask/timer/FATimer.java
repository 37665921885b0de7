package com.zaltatro.fanxing.allinone.base.famultitask.timer;

import java.util.Timer;

/**
 * A timer with its own background thread that runs scheduled {@link FATimerTask}s.
 */
public class FATimer extends Timer {
}
