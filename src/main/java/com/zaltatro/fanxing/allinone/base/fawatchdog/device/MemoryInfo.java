package com.zaltatro.fanxing.allinone.base.fawatchdog.device;

/**
 * The device's memory as the start-up config reports it.
 */
public class MemoryInfo extends com.zaltatro.fanxing.allinone.base.fawatchdog.memory.MemoryInfo {

    /**
     * Total memory in megabytes; 0 when unknown.
     */
    public static long getDeviceMemory() {
        return getTotalMemory() / (1024L * 1024L);
    }
}
