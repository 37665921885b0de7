/*
 * Runs a set of DependentTask objects in dependency order. addTask sorts each task into the
 * blocking or async list and records, per dependency, which tasks wait on it. start sizes each
 * task's latch, hands async tasks to TaskExecutor, then runs blocking tasks one by one on the
 * calling thread. When a task finishes, onFinished removes it from every task waiting on it,
 * releasing those whose latches reach zero, and counts down the latch that awaitLatch waits on.
 */
package com.zaltatro.fanxing.common.task;

import com.zaltatro.fanxing.allinone.provider.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 任务调度器
 */

public class TaskScheduler implements TaskRunner.TaskListener {
    private List<DependentTask> tasks = new ArrayList<>();
    private List<DependentTask> blockingTasks = new ArrayList<>();
    private List<DependentTask> asyncTasks = new ArrayList<>();
    /**
     * Maps a task to the tasks that listed it as a dependency.
     */
    private HashMap<DependentTask, List<DependentTask>> dependents = new HashMap<>();
    private CountDownLatch latch;

    public void start() {
        if (tasks.size() == 0) {
            return;
        }

        // One count per added entry; awaitLatch returns after each one has finished.
        latch = new CountDownLatch(tasks.size());

        for (DependentTask task : tasks) {
            if (task == null) {
                break;
            }
            task.initLatch();
        }

        // Async tasks are dispatched first, so a blocking task on this thread that waits for one
        // of them can be released.
        runAsyncTasks();

        runBlockingTasks();

        // The lists are cleared after dispatch; the dependency map empties as tasks finish.
        tasks.clear();
        blockingTasks.clear();
        asyncTasks.clear();
    }

    private void runBlockingTasks() {
        for (DependentTask task : blockingTasks) {
            new TaskRunner(task, this).run();
        }
    }

    private void runAsyncTasks() {
        for (DependentTask task : asyncTasks) {
            TaskExecutor.getInstance().execute(new TaskRunner(task, this));
        }
    }

    public TaskScheduler addTask(DependentTask t) {
        registerTask(t);
        return this;
    }

    private void registerTask(DependentTask t) {
        tasks.add(t);
        registerDependencies(t);
        if (t.getBlocking()) {
            blockingTasks.add(t);
        } else {
            asyncTasks.add(t);
        }
    }

    private void registerDependencies(DependentTask t) {
        // The dependency list is read at add time, so it must be complete before addTask. Example:
        // C waiting on A and B is recorded under both A and B.
        if (t.dependents.size() > 0) {
            for (DependentTask dependency: t.dependents) {
                if (dependency == null) {
                    continue;
                }

                List<DependentTask> upstream = dependents.get(dependency);
                if (upstream == null) {
                    upstream = new ArrayList<>();
                    dependents.put(dependency, upstream);
                }
                if (!upstream.contains(t)) {
                    upstream.add(t);
                }
            }
        }
    }

    @Override
    public synchronized void onFinished(DependentTask task) {
        latch.countDown();

        // Continuing the example: when A finishes, C.removeDependency(A) takes C's latch from 2 to
        // 1. B's finish takes it to 0, and C runs.
        List<DependentTask> blockers = dependents.get(task);
        if (blockers != null) {
            Iterator<DependentTask> iter = blockers.iterator();

            while(iter.hasNext()) {
                DependentTask dependent = iter.next();
                if (dependent != null) {
                    dependent.removeDependency(task);
                }
                iter.remove();
            }

            if (blockers.size() == 0) {
                dependents.remove(task);
            }
        }
    }

    /**
     * Requires that start has run with at least one task, since the latch is created there.
     */
    public void awaitLatch() {
        try {
            latch.await();
        } catch (InterruptedException ignore) {
            Thread.currentThread().interrupt();
        }
    }
}
