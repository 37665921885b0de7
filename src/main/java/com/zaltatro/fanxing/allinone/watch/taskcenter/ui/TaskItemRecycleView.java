package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The list of a task's stages in the mine tab's task pocket.
 */
public class TaskItemRecycleView extends RecyclerView {

    public TaskItemRecycleView(Context context) {
        super(context);
    }
}
