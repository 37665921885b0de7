/*
 * Reads the CPU name once and keeps it: the first getCpuInfo call scans /proc/cpuinfo, and later
 * calls return the stored value.
 */
package com.zaltatro.fanxing.allinone.base.facore.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The device's CPU as /proc/cpuinfo names it ("Hardware", else "model name"), or the build's
 * hardware name when the file says nothing; read once.
 */
public class CpuInfo {

    /**
     * Null until the first lookup and never cleared afterwards. Two threads making the first call
     * together may each read the file, but each stores a value.
     */
    private static volatile String cpuInfo;

    public static String getCpuInfo() {
        if (cpuInfo == null) {
            String name = readCpuName();
            // An empty or null name falls back to Build.HARDWARE, so a device whose cpuinfo has
            // neither key still gets a name.
            cpuInfo = TextUtils.isEmpty(name) ? Build.HARDWARE : name;
        }
        return cpuInfo;
    }

    private static String readCpuName() {
        String model = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon, such as the blank lines between processor blocks, are
                // skipped.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // Hardware is returned at once, even after a model name line. Model name keeps
                // only its first non-empty value.
                if ("Hardware".equals(key) && !value.isEmpty()) {
                    return value;
                }
                if (model == null && "model name".equals(key) && !value.isEmpty()) {
                    model = value;
                }
            }
        } catch (Exception e) {
            // no readable cpuinfo
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        // Null when the file can't be read or has neither key.
        return model;
    }
}
