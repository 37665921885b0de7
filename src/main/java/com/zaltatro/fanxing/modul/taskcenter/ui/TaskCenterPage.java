package com.zaltatro.fanxing.modul.taskcenter.ui;

/**
 * The task center screen as the reward flow refreshes it once a task is done.
 */
public interface TaskCenterPage {

    void refreshTaskList();

    void refreshHeader();
}
