package com.zaltatro.fanxing.allinone.base.facore.utils;

import android.content.Context;
import android.os.Build;

import com.zaltatro.common.player.DevicePerformance;

/**
 * Grades the device against three levels of thresholds. The twelve parameters are, in order, the
 * CPU cores, the highest CPU frequency (MHz), the memory (MB) and the SDK level that levels 1, 2
 * and 3 need (three values each). The answer holds six grades from 0 to 3: the cores, the
 * frequency, the memory, the SDK level, the CPU (cores and frequency together) and, last, the
 * device as a whole, the highest level that every figure reaches.
 */
public class DeviceProfileUtils {

    public static int[] getDeviceProfiles(Context context, int cores1, int cores2, int cores3,
            int freq1, int freq2, int freq3, int memory1, int memory2, int memory3,
            int sdk1, int sdk2, int sdk3) {
        long memoryMb = context == null ? -1 : DevicePerformance.getTotalMemoryMb(context);
        return grade(Runtime.getRuntime().availableProcessors(), DevicePerformance.getMaxCpuFreqMhz(),
                memoryMb, Build.VERSION.SDK_INT, new long[]{cores1, cores2, cores3},
                new long[]{freq1, freq2, freq3}, new long[]{memory1, memory2, memory3},
                new long[]{sdk1, sdk2, sdk3});
    }

    static int[] grade(long cores, long freqMhz, long memoryMb, long sdkInt, long[] coreLevels,
            long[] freqLevels, long[] memoryLevels, long[] sdkLevels) {
        int coreGrade = grade(cores, coreLevels);
        int freqGrade = grade(freqMhz, freqLevels);
        int memoryGrade = grade(memoryMb, memoryLevels);
        int sdkGrade = grade(sdkInt, sdkLevels);
        int cpuGrade = Math.min(coreGrade, freqGrade);
        int overall = Math.min(cpuGrade, Math.min(memoryGrade, sdkGrade));
        return new int[]{coreGrade, freqGrade, memoryGrade, sdkGrade, cpuGrade, overall};
    }

    /** The number of levels in a row, from the first, whose threshold the value reaches. */
    private static int grade(long value, long[] levels) {
        int grade = 0;
        while (grade < levels.length && value >= levels[grade]) {
            grade++;
        }
        return grade;
    }
}
