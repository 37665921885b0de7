/*
 * Runs tasks on a cached thread pool, which reuses idle threads and creates new ones without
 * limit; delayed and timed tasks wait on the inherited Timer, then enter the pool through execute.
 */
package com.zaltatro.shortvideo.common.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A thread pool with caching and reusing threads when available.
 */
class CachedPoolExecutor extends TimerScheduler implements TaskExecutor {
  private ExecutorService pool;

  CachedPoolExecutor() {
    // Idle threads in a cached pool end after 60 seconds, so a quiet executor holds no threads.
    this.pool = Executors.newCachedThreadPool();
  }

  @Override
  public void execute(Runnable runnable) {
    pool.execute(runnable);
  }

  @Override
  public ScheduledTimerTask schedule(Runnable runnable, long delay) {
    return scheduleDelayed(runnable, delay);
  }

  @Override
  public ScheduledTimerTask schedule(Runnable runnable, Date time) {
    return scheduleAt(runnable, time);
  }

  @Override
  ScheduledTimerTask createTask(final Runnable task) {
    return new ScheduledTimerTask() {
      @Override
      public void run() {
        // Called on the Timer thread; it only hands off, so a slow task cannot hold up other
        // timers.
        execute(task);
      }
    };
  }

  @Override
  public Future<?> submit(Runnable runnable) {
    return pool.submit(runnable);
  }

  @Override
  public <T> Future<T> submit(Callable<T> callable) {
    return pool.submit(callable);
  }

  @Override
  public <T> Future<T> submit(Runnable runnable, T result) {
    return pool.submit(runnable, result);
  }
}
