/*
 * Runs tasks on one background-priority HandlerThread and accepts work before that thread's looper
 * exists. Until onLooperPrepared assigns handler, execute, schedule and submit record each call as
 * a PendingTask; the looper thread then replays them in arrival order and clears the list. Plain
 * runnables are posted, futures travel as messages that handleMessage runs, and timed tasks go to
 * the inherited Timer, whose thread later calls execute, so the work itself still runs on the
 * looper thread.
 */
package com.zaltatro.shortvideo.common.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Background thread executor, which contains a looper loop.
 */
class BackgroundExecutor extends TimerScheduler
    implements Handler.Callback, TaskExecutor {
  private Handler handler;
  /**
   * Callers add from any thread while the looper thread replays and clears it. Its lock also
   * guards handler: a caller checks handler and queues under it, and the looper thread sets
   * handler and replays under it, so no task is queued after the replay.
   */
  private List<PendingTask> pendingTasks = Collections.synchronizedList(new ArrayList<PendingTask>(4));

  /**
   * The thread starts here but prepares its looper on its own, so calls made right after
   * construction may still find handler null.
   */
  BackgroundExecutor() {
    // Create a background-priority thread.
    new HandlerThread("BackgroundThreadExecutor",
        android.os.Process.THREAD_PRIORITY_BACKGROUND) {
      @Override
      protected void onLooperPrepared() {
        synchronized (pendingTasks) {
          // Assigned before replaying, so calls arriving from now on post directly instead of
          // queueing; they wait for the replay, which keeps the order.
          handler = new Handler(getLooper(), BackgroundExecutor.this);
          if (!pendingTasks.isEmpty()) {
            for (PendingTask pendingTask : pendingTasks) {
              if (pendingTask instanceof PendingTask.PendingRunnable) {
                handler.post(((PendingTask.PendingRunnable) pendingTask).runnable);
              } else if (pendingTask instanceof PendingTask.PendingDelayTask) {
                PendingTask.PendingDelayTask pendingDelayTask = (PendingTask.PendingDelayTask) pendingTask;
                // Skipping cancelled tasks is required, because Timer.schedule throws
                // IllegalStateException for a TimerTask that is already cancelled.
                if (!pendingDelayTask.task.isCancelled()) {
                  // The delay counts from the replay, not from the original call: schedule(r, 500)
                  // made 100 ms before the looper is ready fires about 600 ms after that call.
                  timer.schedule(pendingDelayTask.task, pendingDelayTask.delayMillis);
                }
              } else if (pendingTask instanceof PendingTask.PendingDateTask) {
                PendingTask.PendingDateTask pendingDateTask = (PendingTask.PendingDateTask) pendingTask;
                if (!pendingDateTask.task.isCancelled()) {
                  timer.schedule(pendingDateTask.task, pendingDateTask.date);
                }
              } else if (pendingTask instanceof PendingTask.PendingFutureTask) {
                PendingTask.PendingFutureTask pendingFutureTask = (PendingTask.PendingFutureTask) pendingTask;
                // A future cancelled while it waited is not sent; running it would do nothing
                // anyway.
                if (!pendingFutureTask.future.isCancelled()) {
                  Message msg = Message.obtain();
                  msg.obj = pendingFutureTask.future;
                  handler.sendMessage(msg);
                }
              }
            }
            pendingTasks.clear();
          }
        }
      }
    }.start();
  }

  @Override
  public void execute(Runnable runnable) {
    synchronized (pendingTasks) {
      if (handler != null) {
        handler.post(runnable);
      } else {
        pendingTasks.add(new PendingTask.PendingRunnable(runnable));
      }
    }
  }

  @Override
  public ScheduledTimerTask schedule(Runnable runnable, long delay) {
    synchronized (pendingTasks) {
      if (handler != null) {
        return scheduleDelayed(runnable, delay);
      } else {
        // The task is returned before it is scheduled, so a caller may cancel it at once, and the
        // replay then skips it.
        ScheduledTimerTask task = createTask(runnable);
        pendingTasks.add(new PendingTask.PendingDelayTask(task, delay));
        return task;
      }
    }
  }

  @Override
  public ScheduledTimerTask schedule(Runnable runnable, Date time) {
    synchronized (pendingTasks) {
      if (handler != null) {
        return scheduleAt(runnable, time);
      } else {
        ScheduledTimerTask task = createTask(runnable);
        pendingTasks.add(new PendingTask.PendingDateTask(task, time));
        return task;
      }
    }
  }

  @Override
  ScheduledTimerTask createTask(final Runnable task) {
    return new ScheduledTimerTask() {
      @Override
      public void run() {
        // This runs on the Timer thread; execute hands the runnable to the looper thread, so the
        // work never runs on the Timer thread.
        execute(task);
      }
    };
  }

  @Override
  public <T> Future<T> submit(Callable<T> callable) {
    // The FutureTask is returned at once; get blocks until handleMessage runs it on the looper
    // thread, and an exception from the callable comes out there as ExecutionException.
    FutureTask<T> future = new FutureTask<T>(callable);
    synchronized (pendingTasks) {
      if (handler != null) {
        Message msg = Message.obtain();
        msg.obj = future;
        handler.sendMessage(msg);
      } else {
        pendingTasks.add(new PendingTask.PendingFutureTask(future));
      }
    }
    return future;
  }

  @Override
  public Future<?> submit(Runnable runnable) {
    FutureTask<Void> future = new FutureTask<Void>(runnable, null);
    synchronized (pendingTasks) {
      if (handler != null) {
        Message msg = Message.obtain();
        msg.obj = future;
        handler.sendMessage(msg);
      } else {
        pendingTasks.add(new PendingTask.PendingFutureTask(future));
      }
    }
    return future;
  }

  @Override
  public <T> Future<T> submit(Runnable runnable, T result) {
    FutureTask<T> future = new FutureTask<T>(runnable, result);
    synchronized (pendingTasks) {
      if (handler != null) {
        Message msg = Message.obtain();
        msg.obj = future;
        handler.sendMessage(msg);
      } else {
        pendingTasks.add(new PendingTask.PendingFutureTask(future));
      }
    }
    return future;
  }

  /**
   * Only messages sent by submit carry a FutureTask; posted runnables are dispatched by Handler
   * before this callback and never reach it. Returning false leaves any other message to the
   * Handler's own handleMessage.
   */
  @Override
  public boolean handleMessage(Message msg) {
    if (msg.obj instanceof FutureTask) {
      ((FutureTask) msg.obj).run();
      return true;
    }
    return false;
  }
}
