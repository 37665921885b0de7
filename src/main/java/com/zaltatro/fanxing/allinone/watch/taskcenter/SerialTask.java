package com.zaltatro.fanxing.allinone.watch.taskcenter;

/**
 * A step of a chain of requests that run one after another, in the order of their priority:
 * execute starts the step (true when it is done at once), finish ends a step whose answer comes
 * later, with the state it ended in.
 */
public abstract class SerialTask {
    protected final int priority;
    private int state;

    protected SerialTask(int priority) {
        this.priority = priority;
    }

    protected abstract boolean execute();

    public void finish(int state) {
        this.state = state;
    }
}
