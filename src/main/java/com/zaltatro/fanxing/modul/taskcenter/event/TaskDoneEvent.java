package com.zaltatro.fanxing.modul.taskcenter.event;

/**
 * Posted when a finished task waits to be claimed (true) and when that state is cleared (false).
 */
public class TaskDoneEvent extends TaskCenterEvent {
    public final boolean hasTaskDone;

    public TaskDoneEvent(boolean hasTaskDone) {
        super(hasTaskDone);
        this.hasTaskDone = hasTaskDone;
    }
}
