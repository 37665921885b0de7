package com.zaltatro.fanxing.modul.taskcenter.event;

/**
 * Whether the task center's "claim" hint shows; {@link TaskDoneEvent} is one.
 */
public class TaskCenterEvent {
    public final boolean show;

    public TaskCenterEvent(boolean show) {
        this.show = show;
    }
}
