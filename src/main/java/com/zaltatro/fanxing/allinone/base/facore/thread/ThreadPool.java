package com.zaltatro.fanxing.allinone.base.facore.thread;

import com.zaltatro.fanxing.allinone.base.facore.utils.TaskExecutor;

/**
 * The shared background pool under another name; {@link #execute} comes from {@link TaskExecutor}.
 */
public class ThreadPool extends TaskExecutor {

    private ThreadPool() {
    }
}
