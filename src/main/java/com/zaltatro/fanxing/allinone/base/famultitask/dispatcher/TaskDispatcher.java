package com.zaltatro.fanxing.allinone.base.famultitask.dispatcher;

/**
 * The task threads under another name; the members come from
 * {@link com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor}.
 */
public class TaskDispatcher extends com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor {

    private TaskDispatcher() {
    }
}
