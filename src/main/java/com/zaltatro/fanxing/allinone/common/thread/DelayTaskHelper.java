/*
 * Keeps named tasks in one static map under its own lock. addTask stores a task and cancels any
 * main-thread posting of the task it replaces. trigger, or the timer set by postTask, removes the
 * entry and runs it on the main thread at most once. remove drops the entry and cancels any
 * pending posting of it.
 */
package com.zaltatro.fanxing.allinone.common.thread;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字登记的延后任务：先登记，到时机由 trigger 在主线程执行一次；postTask 直接延时执行；remove 取消。
 */
public class DelayTaskHelper {

    private static final Map<String, Runnable> TASKS = new HashMap<>();

    private DelayTaskHelper() {
    }

    /** 登记一个任务，同名的旧任务被替换 */
    public static void addTask(String name, Runnable task) {
        if (name == null || task == null) {
            return;
        }
        synchronized (TASKS) {
            Runnable old = TASKS.put(name, task);
            if (old != null) {
                // removeCallbacks cancels only postings of this exact Runnable object. postTask's
                // timer is a separate wrapper, so a replaced entry is handled by the identity
                // check in that wrapper instead.
                ThreadHelper.removeCallbacks(old);
            }
        }
    }

    public static void a(String name, Runnable task) {
        addTask(name, task);
    }

    /** 在主线程执行登记的任务并移除它；没有登记时什么也不做 */
    public static void trigger(String name) {
        Runnable task;
        synchronized (TASKS) {
            task = TASKS.remove(name);
        }
        if (task != null) {
            ThreadHelper.runOnUiThread(task);
        }
    }

    /** 登记任务，并在 delayMillis 后于主线程执行它 */
    public static void postTask(final String name, final Runnable task, long delayMillis) {
        addTask(name, task);
        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (TASKS) {
                    // A task that was replaced, removed or already triggered no longer matches by
                    // identity, so the stale timer does nothing. This is also what keeps trigger
                    // and the timer from both running the same task.
                    if (TASKS.get(name) != task) {
                        return;
                    }
                    TASKS.remove(name);
                }
                // postDelayed runs this wrapper on the main thread, so runOnUiThread runs the task
                // immediately rather than posting it again.
                ThreadHelper.runOnUiThread(task);
            }
        }, delayMillis);
    }

    /** 取消一个任务 */
    public static void remove(String name) {
        Runnable task;
        synchronized (TASKS) {
            task = TASKS.remove(name);
        }
        if (task != null) {
            ThreadHelper.removeCallbacks(task);
        }
    }
}
