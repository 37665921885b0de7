package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTaskEntity;

import java.util.ArrayList;

/**
 * The task list of the kucy task page (KucyTaskListActivity): the fire tasks' rows, bound as
 * KucyTaskAdapter binds them. A tap on a task's button reaches the page's listener as onTaskClick
 * with the task; the rows give no other action.
 */
public class TaskListAdapter extends KucyTaskAdapter {

    public TaskListAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<KucyTaskEntity> tasks) {
        setTasks(tasks);
    }

    public void setListener(final TaskAdapterListener listener) {
        if (listener == null) {
            setTaskActionListener(null);
            return;
        }
        setTaskActionListener(new TaskActionListener() {
            @Override
            public void onAutoTaskClick() {
            }

            @Override
            public void onTaskClick(KucyTaskEntity task) {
                listener.onTaskClick(task);
            }

            @Override
            public void onTaskSixClick() {
            }

            @Override
            public void onTaskFiveClick() {
            }
        });
    }

    /** The task page's actions: a task, the rewards, a task's destination (by its position) and close. */
    public interface TaskAdapterListener {
        void onTaskClick(KucyTaskEntity task);

        void onLoginRewardClick();

        void onGoRoomClick(int pos);

        void onAdvancedRewardClick();

        void onGoChatClick(int pos);

        void onBasicRewardClick();

        void onGoGiftClick(int pos);

        void onCloseClick();

        void onGoFollowClick(int pos);

        void onOutsideRewardClick();
    }
}
