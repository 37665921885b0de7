/*
 * Loads the task groups of the live-tab entrance and uses them to decide whether the tab's task
 * counts as shown. refresh runs one request at a time. Each of its three outcomes clears the busy
 * flag, and a success replaces the stored groups and calls showTask with whether any came back.
 * showTaskResult toasts only while that shown flag is set.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.delegate;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterQueryTaskBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterQueryProtocol;

import java.util.ArrayList;
import java.util.List;

/** The task center's tasks of the live tab: asked for again when the list rests, told when done. */
public class TaskCenterDelegate extends MessageFactory {
    /** The task center's entrance type of the live tab. */
    private static final int ENTRANCE_LIVE_TAB = 1;
    private final Fragment page;
    private final List<TaskCenterGroupEntity> groups = new ArrayList<>();
    /**
     * True from the start of a request until one of its callbacks runs, so a refresh in between is
     * dropped rather than queued.
     */
    private boolean requesting;
    /**
     * Set only by showTask, and it stays false while the fragment is not added, so no toast
     * follows then.
     */
    private boolean taskShown;

    public TaskCenterDelegate(Activity activity, Fragment page) {
        super(activity);
        this.page = page;
    }

    public void refresh() {
        if (requesting || isHostInvalid()) {
            return;
        }
        requesting = true;
        TaskCenterQueryTaskBO bo = new TaskCenterQueryTaskBO();
        bo.setEntranceType(ENTRANCE_LIVE_TAB);
        new TaskCenterQueryProtocol().queryTaskGroup(bo, new ListCallback<TaskCenterGroupEntity>() {
            @Override
            public void onListSuccess(List<TaskCenterGroupEntity> list) {
                requesting = false;
                groups.clear();
                if (list != null) {
                    groups.addAll(list);
                }
                // An empty or null list hides the task: a null list leaves groups empty and passes
                // false.
                showTask(!groups.isEmpty());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                requesting = false;
            }

            @Override
            public void onNetworkError() {
                requesting = false;
            }
        });
    }

    public void showTask(boolean show) {
        taskShown = show && page.isAdded();
    }

    /** A task of the tab ended; done tells whether it was completed. */
    public void showTaskResult(boolean show, boolean done) {
        if (show && done && taskShown && !isHostInvalid()) {
            Toast.makeText(getContext(), R.string.fx_main_live_task_done, Toast.LENGTH_SHORT).show();
        }
    }
}
