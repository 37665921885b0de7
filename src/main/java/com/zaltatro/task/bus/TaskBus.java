/*
 * Keeps two lists in step: entries in the order they were added, and tasks as build() creates
 * them. build() therefore has to run after the last addTask and before start(), so that tasks[i]
 * is built from entries[i]. start() runs runAll on a new thread, which walks the tasks in order
 * and hands each one to runTask. There, every attempt runs on its own worker thread, which the bus
 * thread joins. interrupted, failed and current are shared with callers on other threads, and this
 * is what lets recycle() stop a bus that is running.
 */
package com.zaltatro.task.bus;

import com.zaltatro.task.ExecuteRecordListener;
import com.zaltatro.task.Task;
import com.zaltatro.task.TaskBusListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs its tasks one after another on its own thread and reports each start, progress and end to
 * the listeners. Tasks are named by class and built in build() with the session provider handed to
 * their one-argument constructor. Each task gets a time in minutes, after which it is reported
 * blocked, and a number of tries.
 */
public class TaskBus {

    private final String name;
    private Object sessionProvider;
    private final List<Entry> entries = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private ExecuteRecordListener executeRecordListener;
    private TaskBusListener taskBusListener;
    private TaskBlockListener taskBlockListener;
    private volatile boolean interrupted;
    private volatile boolean failed;
    private volatile Task current;
    private boolean runInBackground;
    private Thread thread;

    private static class Entry {
        final String className;
        final int blockMinutes;
        final int tries;

        Entry(String className, int blockMinutes, int tries) {
            this.className = className;
            this.blockMinutes = blockMinutes;
            this.tries = tries;
        }
    }

    public TaskBus(String name) {
        this.name = name;
    }

    public TaskBus setSessionProvider(Object sessionProvider) {
        this.sessionProvider = sessionProvider;
        return this;
    }

    public TaskBus addTask(String className, int blockMinutes) {
        return addTaskWithCount(className, blockMinutes, 1);
    }

    public TaskBus addTaskWithCount(String className, int blockMinutes, int tries) {
        // A count of tries below one is raised to one, so every entry is tried at least once.
        entries.add(new Entry(className, blockMinutes, Math.max(1, tries)));
        return this;
    }

    /**
     * Creates the tasks; a class that is missing or takes no such argument stays null and fails
     * when its turn comes.
     */
    public TaskBus build() {
        tasks.clear();
        for (Entry entry : entries) {
            tasks.add(create(entry.className));
        }
        return this;
    }

    private Task create(String className) {
        try {
            for (Constructor<?> c : Class.forName(className).getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                // With no provider set, any one-argument constructor that takes a reference type
                // matches and receives null; otherwise the parameter type must accept the
                // provider. The first match in getConstructors() order wins.
                if (types.length == 1 && (sessionProvider == null ? !types[0].isPrimitive()
                        : types[0].isInstance(sessionProvider))) {
                    return (Task) c.newInstance(sessionProvider);
                }
            }
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setExecuteRecordListener(ExecuteRecordListener listener) {
        this.executeRecordListener = listener;
    }

    public void setTaskBusListener(TaskBusListener listener) {
        this.taskBusListener = listener;
    }

    public void setTaskBlockListener(TaskBlockListener listener) {
        this.taskBlockListener = listener;
    }

    /**
     * Tasks not yet started are not run once the bus is interrupted.
     */
    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean hasFailedTask() {
        return failed;
    }

    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    /**
     * Starts a run unless one is going on.
     */
    public synchronized void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        // Both flags are reset here, so an interrupt set before start() has no effect on the new
        // run.
        interrupted = false;
        failed = false;
        thread = new Thread(this::runAll, name);
        thread.setPriority(runInBackground ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    private void runAll() {
        // The listener is read afresh at each report, so none reaches a recycled bus's owner.
        TaskBusListener listener;
        long busStart = System.currentTimeMillis();
        Map<String, Long> record = new LinkedHashMap<>();
        if ((listener = taskBusListener) != null) {
            listener.onTaskBusStart();
        }
        // Once the bus is interrupted, the remaining tasks are neither reported nor counted as
        // failed.
        for (int i = 0; i < tasks.size() && !interrupted; i++) {
            Task task = tasks.get(i);
            Entry entry = entries.get(i);
            // A disabled task is skipped with no start or finish report and no time recorded; a
            // null task is not skipped and fails.
            if (task != null && !task.isEnabled()) {
                continue;
            }
            if ((listener = taskBusListener) != null) {
                listener.onTaskStart(task);
            }
            long taskStart = System.currentTimeMillis();
            boolean ok = task != null && runTask(task, entry, taskBusListener);
            // The map keeps run order; a second task with the same name overwrites the first one's
            // time but keeps its place.
            record.put(task != null ? task.getName() : entry.className, System.currentTimeMillis() - taskStart);
            if (!ok) {
                failed = true;
            }
            if ((listener = taskBusListener) != null) {
                listener.onTaskFinish(task, ok);
            }
        }
        current = null;
        ExecuteRecordListener recordListener = executeRecordListener;
        if (recordListener != null) {
            recordListener.onGetTaskExecuteRecord(record);
            recordListener.onGetProjectExecuteTime(System.currentTimeMillis() - busStart);
        }
        if ((listener = taskBusListener) != null) {
            listener.onTaskBusFinish();
        }
    }

    private boolean runTask(final Task task, Entry entry, TaskBusListener listener) {
        current = task;
        task.setListener(listener);
        final boolean[] result = new boolean[1];
        // Attempts stop at the first success, and an exception from run() counts as a failed
        // attempt; with tries 3, a task that fails twice and then succeeds runs three times.
        for (int attempt = 0; attempt < entry.tries && !result[0]; attempt++) {
            if (task.getInterrupter().isInterrupted() || interrupted) {
                return false;
            }
            Thread worker = new Thread(() -> {
                try {
                    result[0] = task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, name + "-" + task.getName());
            worker.start();
            try {
                // blockMinutes 2 waits 120,000 ms before the block is reported, while blockMinutes
                // 0 makes join wait without limit, so no block is reported. Even after the report,
                // the bus keeps waiting for the task to end.
                worker.join(entry.blockMinutes * 60_000L);
                if (worker.isAlive()) {
                    TaskBlockListener blockListener = taskBlockListener;
                    if (blockListener != null) {
                        blockListener.onTaskBlock(task);
                    }
                    worker.join();
                }
            } catch (InterruptedException e) {
                return false;
            }
        }
        // join makes the worker's write to result visible to this thread.
        return result[0];
    }

    /**
     * Stops the running task, runs no more and drops the listeners.
     */
    public void recycle() {
        // Setting interrupted first keeps runAll from starting another task and runTask from
        // trying again. The listener is cleared before stop(), so any progress the stopping task
        // still reports reaches no one.
        interrupted = true;
        Task task = current;
        if (task != null) {
            task.setListener(null);
            task.stop();
        }
        taskBusListener = null;
        executeRecordListener = null;
        taskBlockListener = null;
    }
}
