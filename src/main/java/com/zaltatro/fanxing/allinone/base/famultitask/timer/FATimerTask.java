package com.zaltatro.fanxing.allinone.base.famultitask.timer;

import java.util.TimerTask;

/**
 * A task that an {@link FATimer} runs once or repeatedly, until cancelled.
 */
public abstract class FATimerTask extends TimerTask {
}
