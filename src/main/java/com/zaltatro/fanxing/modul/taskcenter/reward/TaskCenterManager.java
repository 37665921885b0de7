package com.zaltatro.fanxing.modul.taskcenter.reward;

import com.zaltatro.fanxing.modul.taskcenter.popup.TaskDoneTracker;

/**
 * The task center's reward state under the name its older pages use: {@link TaskDoneTracker}.
 */
public class TaskCenterManager {

    private static final TaskCenterManager INSTANCE = new TaskCenterManager();

    public static TaskCenterManager getInstance() {
        return INSTANCE;
    }

    public boolean hasReward() {
        return TaskDoneTracker.getInstance().isTaskDone();
    }

    public void clearReward() {
        TaskDoneTracker.getInstance().acknowledgeTaskDone();
    }

    /** Forgets the known state and asks again. */
    public void refresh() {
        TaskDoneTracker.getInstance().reset();
        TaskDoneTracker.getInstance().isTaskDone();
    }
}
