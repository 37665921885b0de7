package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarTask;

/**
 * A task of the room's sidebar was clicked: 4 a task that is done (its reward is to be received),
 * 5 a task not done yet, after its dialog was confirmed.
 */
public class SidebarTaskEvent {
    public final int type;
    public TaskCenterSidebarTask task;

    public SidebarTaskEvent(int type) {
        this.type = type;
    }
}
