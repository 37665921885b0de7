/*
 * Runs tasks on the Android main thread through a Handler bound to the main looper. Runnables are
 * posted directly, submitted work is wrapped in a FutureTask carried as a message and run by
 * handleMessage, and delayed or timed tasks wait on the inherited Timer before posting through
 * execute.
 */
package com.zaltatro.shortvideo.common.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Task executor based on main thread.
 */
class MainThreadExecutor extends TimerScheduler implements Handler.Callback, TaskExecutor {
  private Handler handler;

  MainThreadExecutor() {
    // Passing this as the callback routes submitted messages to handleMessage; binding to the main
    // looper lets the executor be built on any thread.
    this.handler = new Handler(Looper.getMainLooper(), this);
  }

  @Override
  public void execute(Runnable runnable) {
    handler.post(runnable);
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
        execute(task);
      }
    };
  }

  @Override
  public <T> Future<T> submit(Callable<T> callable) {
    // Calling get on the returned future from the main thread blocks the very thread that must run
    // the task.
    Message msg = Message.obtain();
    FutureTask<T> future = new FutureTask<T>(callable);
    msg.obj = future;
    handler.sendMessage(msg);
    return future;
  }

  @Override
  public Future<?> submit(Runnable runnable) {
    Message msg = Message.obtain();
    FutureTask<Void> future = new FutureTask<Void>(runnable, null);
    msg.obj = future;
    handler.sendMessage(msg);
    return future;
  }

  @Override
  public <T> Future<T> submit(Runnable runnable, T result) {
    Message msg = Message.obtain();
    FutureTask<T> future = new FutureTask<T>(runnable, result);
    msg.obj = future;
    handler.sendMessage(msg);
    return future;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Posted runnables never reach here, since Handler runs a message's callback directly;
    // returning false passes other messages on.
    if (msg.obj instanceof FutureTask) {
      ((FutureTask) msg.obj).run();
      return true;
    }
    return false;
  }
}
