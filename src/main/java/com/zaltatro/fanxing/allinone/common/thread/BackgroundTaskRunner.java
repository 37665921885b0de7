/*
 * Holds its own singleton instance, separate from BackgroundExecutor's, though both hand their
 * tasks to the same ThreadHelper.
 */
package com.zaltatro.fanxing.allinone.common.thread;

/**
 * 后台任务执行器的另一个名字，与 BackgroundExecutor 相同
 */
public class BackgroundTaskRunner extends BackgroundExecutor {

    private static final BackgroundTaskRunner INSTANCE = new BackgroundTaskRunner();

    private BackgroundTaskRunner() {
    }

    /**
     * Hides the parent's static getInstance, so BackgroundTaskRunner.getInstance() returns this
     * subclass's instance.
     */
    public static BackgroundTaskRunner getInstance() {
        return INSTANCE;
    }
}
