package com.zaltatro.fanxing.allinone.base.fawatchdog.memory;

/**
 * Memory figures for callers outside the watchdog.
 */
public class MemoryMonitor {

    /** Total device memory in bytes. */
    public static long getTotalMemory() {
        return MemoryInfo.getTotalMemory();
    }
}
