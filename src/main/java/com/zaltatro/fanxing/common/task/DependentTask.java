/*
 * Base for a task that waits for other tasks before it runs execute; the dependents list holds the
 * tasks it waits on. initLatch sizes a latch from that list, and removeDependency counts it down
 * as each of those tasks finishes.
 */
package com.zaltatro.fanxing.common.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 带依赖关系的任务
 *
 */
public abstract class DependentTask {
    public List<DependentTask> dependents = new ArrayList<>();
    private boolean blocking;
    private CountDownLatch latch;

    public DependentTask() {
        this(true);
    }

    public DependentTask(boolean blocking) {
        this.blocking = blocking;
    }

    /**
     * Must run after the list is filled and before the task runs. With no dependencies the latch
     * stays null, and awaitAndExecute runs at once.
     */
    protected void initLatch() {
        if (dependents.size() > 0) {
            latch = new CountDownLatch(dependents.size());
        }
    }

    protected void awaitAndExecute() {
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        execute();
    }

    public abstract void execute();

    public boolean getBlocking() {
        return blocking;
    }

    /**
     * Synchronized so that tasks finishing in parallel do not race. The contains check counts down
     * only for a task that is still listed.
     */
    public synchronized void removeDependency(DependentTask task) {
        if (dependents.contains(task)) {
            dependents.remove(task);
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
