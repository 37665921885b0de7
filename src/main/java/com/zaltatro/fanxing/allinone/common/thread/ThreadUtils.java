/*
 * Inherits ThreadHelper's members under this name; the private constructor blocks instances.
 */
package com.zaltatro.fanxing.allinone.common.thread;

/**
 * 线程工具的另一个名字，与 ThreadHelper 相同
 */
public class ThreadUtils extends ThreadHelper {

    private ThreadUtils() {
    }
}
