/*
 * Records one deferred BackgroundExecutor call per subclass: a runnable, a timer task with its
 * delay or date, or a future, so the looper thread can replay each in the right way.
 */
package com.zaltatro.shortvideo.common.executor;

import java.util.Date;
import java.util.concurrent.FutureTask;

/**
 * Pending tasks related to BackgroundExecutor.
 */
class PendingTask {
  static class PendingRunnable extends PendingTask {
    Runnable runnable;
    PendingRunnable(Runnable runnable) {
      this.runnable = runnable;
    }
  }

  static class PendingDelayTask extends PendingTask {
    ScheduledTimerTask task;
    /**
     * Milliseconds, applied when the task is replayed rather than when it was recorded.
     */
    long delayMillis;
    PendingDelayTask(ScheduledTimerTask task, long delayMillis) {
      this.task = task;
      this.delayMillis = delayMillis;
    }
  }

  static class PendingDateTask extends PendingTask {
    ScheduledTimerTask task;
    Date date;
    PendingDateTask(ScheduledTimerTask task, Date date) {
      this.task = task;
      this.date = date;
    }
  }

  static class PendingFutureTask extends PendingTask {
    FutureTask future;
    PendingFutureTask(FutureTask future) {
      this.future = future;
    }
  }
}
