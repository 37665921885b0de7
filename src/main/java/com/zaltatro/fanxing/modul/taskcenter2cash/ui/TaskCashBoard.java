package com.zaltatro.fanxing.modul.taskcenter2cash.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskBoard;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskCallback;

/**
 * The task board of the cash task center, shown in an activity; made by the host's module provider.
 */
public class TaskCashBoard implements TaskBoard {

    public TaskCashBoard(Activity activity, TaskCallback callback) {
    }
}
