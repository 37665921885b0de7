package com.zaltatro.fanxing.allinone.base.fawatchdog.util;

import com.zaltatro.fanxing.allinone.base.fawatchdog.memory.MemoryInfo;

/**
 * The device's memory.
 */
public class DeviceMemoryUtil {

    /** Total device memory in bytes; 0 when unknown. */
    public static long getTotalMemory() {
        return MemoryInfo.getTotalMemory();
    }
}
