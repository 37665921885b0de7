package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxEntity;

/**
 * Callbacks into the task center screen, implemented by TaskCenterActivity.
 */
public interface TaskCenterView {

    void performTask(TaskCenterTaskEntity task, boolean isSign);

    void jumpToTask(TaskCenterTaskEntity task);

    void reloadAll();

    /**
     * Bits: 2 gold, 4 groups, 8 notice, 16 hourly box.
     */
    void refreshByMask(int mask);

    void requestHourlyBox(TaskCenterHourlyBoxEntity box);

    /** The task center adapter of the app that hosts the screen; may be null. */
    TaskCenterAdapter getAdapter();

}
