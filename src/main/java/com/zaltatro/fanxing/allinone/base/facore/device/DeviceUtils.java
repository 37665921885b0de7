package com.zaltatro.fanxing.allinone.base.facore.device;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The processor of this device, as requests report it.
 */
public class DeviceUtils {
    private static final String MAX_FREQ_FILE = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    private DeviceUtils() {
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest clock of the first core in MHz; 0 when the system does not tell. */
    public static int getCpuFrequency() {
        try (BufferedReader reader = new BufferedReader(new FileReader(MAX_FREQ_FILE))) {
            String line = reader.readLine();
            return line != null ? Integer.parseInt(line.trim()) / 1000 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
