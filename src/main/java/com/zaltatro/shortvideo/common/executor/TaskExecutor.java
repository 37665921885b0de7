package com.zaltatro.shortvideo.common.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Task executor.
 */
interface TaskExecutor {
  /**
   * Runs the Runnable on this executor.
   * @param runnable Task to be run.
   */
  void execute(Runnable runnable);

  /**
   * Causes the Runnable to be run on this executor after the specified
   * amount of time elapses.
   * @param runnable Task to be run.
   * @param delayMillis The delay (in milliseconds) until the Runnable
   *          will be executed.
   * @return the scheduled task, which can be cancelled.
   */
  ScheduledTimerTask schedule(Runnable runnable, long delayMillis);

  /**
   * Causes the Runnable to be run on this executor at a specific time
   * given by <var>time</var>.
   * @param runnable Task to be run.
   * @param time The time the Runnable will be executed at.
   * @return the scheduled task, which can be cancelled.
   */
  ScheduledTimerTask schedule(Runnable runnable, Date time);

  /**
   * Submits a value-returning task for execution and returns a Future
   * representing the pending results of the task. The Future's get
   * method will return the task's result upon successful completion.
   * @param task the task to submit
   * @return a Future representing pending completion of the task
   */
  <T> Future<T> submit(Callable<T> task);

  /**
   * Submits a Runnable task for execution and returns a Future
   * representing that task. The Future's get method will return null
   * upon successful completion.
   * @param task the task to submit
   * @return a Future representing pending completion of the task,
   *         and whose get() method will return null upon completion
   */
  Future<?> submit(Runnable task);

  /**
   * Submits a Runnable task for execution and returns a Future
   * representing that task. The Future's get method will return the
   * given result upon successful completion.
   * @param task the task to submit
   * @param result the result to return
   * @return a Future representing pending completion of the task
   */
  <T> Future<T> submit(Runnable task, T result);
}
