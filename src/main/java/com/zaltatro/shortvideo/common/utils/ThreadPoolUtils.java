package com.zaltatro.shortvideo.common.utils;

/**
 * The short video module's task executor under another name; its members come from
 * {@link com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor}.
 */
public class ThreadPoolUtils extends com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor {
}
