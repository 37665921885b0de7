package com.zaltatro.fanxing.allinone.common.thread;

/**
 * 线程工具的另一个名字，与 ThreadHelper 相同
 */
public class MainThreadExecutor extends ThreadHelper {

    private MainThreadExecutor() {
    }
}
