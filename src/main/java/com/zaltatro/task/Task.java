package com.zaltatro.task;

import android.os.Bundle;

/**
 * One step of a task bus. run() does the work on the bus and answers whether it succeeded;
 * updateStatus reports progress and the info the step hands on.
 */
public abstract class Task {

    private final String name;
    private final Interrupter interrupter = new Interrupter();
    private Bundle info;
    private volatile TaskBusListener listener;

    public Task(String name) {
        this.name = name;
    }

    public abstract boolean run() throws Exception;

    /**
     * Called when the bus is recycled while this task may still run.
     */
    public void stop() {
        interrupter.interrupt();
    }

    /**
     * A disabled task is skipped by the bus.
     */
    public boolean isEnabled() {
        return true;
    }

    protected void updateStatus(int progress, Bundle info) {
        if (info != null) {
            this.info = info;
        }
        TaskBusListener l = listener;
        if (l != null) {
            l.onTaskProgress(this, progress);
        }
    }

    /**
     * The bus that runs this task hands its listener here, so progress reaches it.
     */
    public void setListener(TaskBusListener listener) {
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public Bundle getInfo() {
        return info;
    }

    public Interrupter getInterrupter() {
        return interrupter;
    }

    /**
     * Set before or while the task runs: the bus does not run an interrupted task and counts it
     * as failed.
     */
    public static class Interrupter {
        private volatile boolean interrupted;

        public void interrupt() {
            interrupted = true;
        }

        public boolean isInterrupted() {
            return interrupted;
        }
    }
}
