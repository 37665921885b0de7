/*
 * Runs tasks on a thread pool of fixed size; submit and execute go straight to the pool, while
 * delayed and timed tasks wait on the inherited Timer before entering it through execute.
 */
package com.zaltatro.shortvideo.common.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A thread pool with fixed maximum number of threads that is 2 * CPU_COUNT.
 */
class FixedPoolExecutor extends TimerScheduler implements TaskExecutor {
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * Two threads per available processor: on a device reporting 4 cores the pool has 8 threads, and
   * further tasks wait in the pool's unbounded queue.
   */
  private static final int POOL_SIZE = CPU_COUNT * 2;
  private ExecutorService pool;

  FixedPoolExecutor() {
    this.pool = Executors.newFixedThreadPool(POOL_SIZE);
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
        // Hands off from the Timer thread to the pool, keeping the Timer thread free for other
        // tasks.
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
