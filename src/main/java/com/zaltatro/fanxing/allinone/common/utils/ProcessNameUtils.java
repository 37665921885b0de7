/*
 * Exposes ProcessUtil's process-name lookup under another class name; it cannot be instantiated.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 当前进程名的另一个名字，与 ProcessUtil 相同
 */
public class ProcessNameUtils extends ProcessUtil {

    private ProcessNameUtils() {
    }
}
