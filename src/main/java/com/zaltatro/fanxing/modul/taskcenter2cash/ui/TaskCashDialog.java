package com.zaltatro.fanxing.modul.taskcenter2cash.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskCallback;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.cash.TaskDialogAdapter;

/**
 * The dialog of the cash task center, made by the host's module provider.
 */
public class TaskCashDialog implements TaskDialogAdapter {

    public TaskCashDialog(Activity activity, TaskCallback callback) {
    }
}
