/*
 * submit returns a Future that can be waited on or cancelled; execute returns no handle.
 */
package com.zaltatro.fanxing.allinone.adapter.threadpool;

import java.util.concurrent.Future;

/**
 * 线程池适配器接口
 * 负责任务提交和未来对象获取
 */
public interface ThreadPoolAdapter {
    Future<?> submit(Runnable task);
    void execute(Runnable task);
}
