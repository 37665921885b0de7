package com.zaltatro.fanxing.modul.taskcenter.event;

/**
 * Posted when a finished task waits to be claimed (true) and when that state is cleared (false).
 */
public class TaskDoneEvent {
    public final boolean hasTaskDone;

    public TaskDoneEvent(boolean hasTaskDone) {
        this.hasTaskDone = hasTaskDone;
    }
}
