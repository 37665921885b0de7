package com.zaltatro.fanxing.allinone.base.fawatchdog.util;

import com.zaltatro.fanxing.allinone.base.fawatchdog.memory.MemoryInfo;

/**
 * The device's memory size, as requests report it.
 */
public class MemoryUtil {

    /** Total device memory in bytes; 0 when unknown. */
    public static long getMemorySize() {
        return MemoryInfo.getTotalMemory();
    }
}
