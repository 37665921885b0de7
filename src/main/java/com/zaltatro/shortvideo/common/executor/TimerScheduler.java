/*
 * Gives each executor its own daemon Timer for delayed and dated tasks; subclasses supply
 * createTask, which decides where the task runs once the Timer fires.
 */
package com.zaltatro.shortvideo.common.executor;

import java.util.Date;
import java.util.Timer;

/**
 * Timer scheduler
 */
abstract class TimerScheduler {
  // Daemon timer used for delayed and timed tasks.
  protected Timer timer = new Timer(true);

  ScheduledTimerTask scheduleDelayed(Runnable task, long delay) {
    ScheduledTimerTask timerTask = createTask(task);
    // A negative delay makes Timer.schedule throw IllegalArgumentException.
    timer.schedule(timerTask, delay);
    return timerTask;
  }

  ScheduledTimerTask scheduleAt(Runnable task, Date time) {
    ScheduledTimerTask timerTask = createTask(task);
    timer.schedule(timerTask, time);
    return timerTask;
  }

  abstract ScheduledTimerTask createTask(Runnable task);
}
