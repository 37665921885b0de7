package com.zaltatro.fanxing.allinone.base.famultitask.core;

/**
 * The task threads under another name; the members come from
 * {@link com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor}.
 */
public class TaskExecutor extends com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor {

    private TaskExecutor() {
    }
}
