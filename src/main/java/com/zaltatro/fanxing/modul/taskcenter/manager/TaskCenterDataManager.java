package com.zaltatro.fanxing.modul.taskcenter.manager;

import com.zaltatro.fanxing.modul.taskcenter.rewardipc.ContainerProcessIpc;

/**
 * The task center's side of the reward video process: tells the main process what happened there.
 */
public class TaskCenterDataManager {
    private static final TaskCenterDataManager INSTANCE = new TaskCenterDataManager();

    private TaskCenterDataManager() {
    }

    public static TaskCenterDataManager getInstance() {
        return INSTANCE;
    }

    /** Reports the reward video process crash to the main process, which counts it. */
    public void onRewardVideoCrash() {
        ContainerProcessIpc.getInstance().reportCrash();
    }
}
