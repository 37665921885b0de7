/*
 * Reads the device's total memory from the MemTotal line of /proc/meminfo, turning kilobytes into
 * bytes; any failure yields 0.
 */
package com.zaltatro.fanxing.allinone.base.fawatchdog.memory;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The device's memory, from /proc/meminfo.
 */
public class MemoryInfo {

    /**
     * Total memory in bytes; 0 when /proc/meminfo cannot be read.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // "MemTotal:       16314256 kB"
                if (line.startsWith("MemTotal:")) {
                    String[] parts = line.trim().split("\\s+");
                    // parts[1] is the kilobyte count, so 16314256 becomes 16705798144 bytes.
                    return Long.parseLong(parts[1]) * 1024L;
                }
            }
        } catch (Exception e) {
            // unreadable: 0
        } finally {
            // Runs on the early return too, so the file is always closed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return 0;
    }
}
