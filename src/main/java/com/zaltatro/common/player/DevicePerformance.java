/*
 * Gathers the core count, the highest cpufreq maximum, total RAM and the SDK level, then walks the
 * four level thresholds in order and stops at the first level the device falls short of. The
 * public getLevel reads these figures and returns -1 when memory or frequency cannot be read. The
 * package-private overload takes the figures as arguments and only does the comparison.
 */
package com.zaltatro.common.player;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Grades the device from 0 to 4: level N is reached when the CPU cores, the highest CPU frequency
 * (MHz), the memory (MB) and the SDK level all reach the level N thresholds. -1 when the
 * device's figures cannot be read.
 */
public class DevicePerformance {

    /**
     * With these defaults, level 4 repeats every level 3 threshold, so any device that reaches
     * level 3 also reaches level 4.
     */
    public static class Thresholds {
        public int level1CpuCores = 4;
        public int level2CpuCores = 6;
        public int level3CpuCores = 8;
        public int level4CpuCores = 8;

        public int level1CpuFreq = 1600;
        public int level2CpuFreq = 1900;
        public int level3CpuFreq = 2300;
        public int level4CpuFreq = 2300;

        public long level1Memory = 1688L;
        public long level2Memory = 3688L;
        public long level3Memory = 5688L;
        public long level4Memory = 5688L;

        public int level1SdkInt = 21;
        public int level2SdkInt = 24;
        public int level3SdkInt = 28;
        public int level4SdkInt = 28;
    }

    public static int getLevel(Context context, Thresholds thresholds) {
        if (context == null || thresholds == null) {
            return -1;
        }
        long memoryMb = getTotalMemoryMb(context);
        int freqMhz = getMaxCpuFreqMhz();
        if (memoryMb <= 0 || freqMhz <= 0) {
            return -1;
        }
        return getLevel(Runtime.getRuntime().availableProcessors(), freqMhz, memoryMb,
                Build.VERSION.SDK_INT, thresholds);
    }

    /**
     * Levels must be reached in order, so failing level 2 stops the loop even when the level 3
     * figures are met. For example, with the defaults, 8 cores, 2000 MHz, 4000 MB and SDK 29 pass
     * level 1 and pass level 2 (6, 1900, 3688, 24). Level 3 then fails on 2000 < 2300, so the
     * result is 2.
     */
    static int getLevel(int cores, int freqMhz, long memoryMb, int sdkInt, Thresholds t) {
        int[] minCores = {t.level1CpuCores, t.level2CpuCores, t.level3CpuCores, t.level4CpuCores};
        int[] minFreq = {t.level1CpuFreq, t.level2CpuFreq, t.level3CpuFreq, t.level4CpuFreq};
        long[] minMemory = {t.level1Memory, t.level2Memory, t.level3Memory, t.level4Memory};
        int[] minSdk = {t.level1SdkInt, t.level2SdkInt, t.level3SdkInt, t.level4SdkInt};
        int level = 0;
        for (int i = 0; i < 4; i++) {
            if (cores < minCores[i] || freqMhz < minFreq[i] || memoryMb < minMemory[i] || sdkInt < minSdk[i]) {
                break;
            }
            level = i + 1;
        }
        return level;
    }

    public static long getTotalMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return -1;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes and is divided down to whole MB, rounding down.
        return info.totalMem / (1024L * 1024L);
    }

    /**
     * The highest maximum frequency over all cores, from cpufreq; -1 when none can be read.
     */
    public static int getMaxCpuFreqMhz() {
        int maxKhz = -1;
        // Only the cores the runtime reports are probed; a core whose cpufreq file is missing or
        // does not hold a number is skipped.
        int cores = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < cores; i++) {
            String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(path));
                String line = reader.readLine();
                if (line != null) {
                    maxKhz = Math.max(maxKhz, Integer.parseInt(line.trim()));
                }
            } catch (IOException | NumberFormatException ignore) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        // cpufreq reports kHz, so 2300000 becomes 2300 MHz. If no core could be read, the -1 start
        // value is returned.
        return maxKhz > 0 ? maxKhz / 1000 : -1;
    }
}
