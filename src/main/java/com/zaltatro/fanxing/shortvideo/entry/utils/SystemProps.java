/*
 * Reads Android system properties by running the getprop command and keeps each answer in a static
 * field, so each property is fetched at most once in the usual case. Each getter returns its field
 * if set; otherwise it calls execGetprop and stores whatever comes back. That includes the
 * "UNKNOWN" fallback, so a failed read is not retried. The brand is taken straight from Build and
 * is not cached.
 */
package com.zaltatro.fanxing.shortvideo.entry.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class SystemProps {
    /**
     * Returned for empty output or any I/O failure; callers compare against it to tell a missing
     * property from a real value.
     */
    public static final String SYSTEM_UNKNOWN = "UNKNOWN";

    private static final Pattern miuiPattern = Pattern.compile("MIUI_.*");
    private static final Pattern flymePattern = Pattern.compile("FLYME_.*");

    /**
     * A null field means "not read yet"; after the first getter call each holds a non-null string.
     * displayId is public, so code outside this class can also overwrite it.
     */
    static String miuiVersion = null;
    static String incrementalVersion = null;
    public static String displayId = null;
    static String emuiVersion = null;
    static String oppoVersion = null;
    static String vivoDisplayId = null;

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getMiuiVersion() {
        if (miuiVersion != null) {
            return miuiVersion;
        }

        miuiVersion = execGetprop("getprop ro.miui.ui.version.name");

        return miuiVersion;
    }

    public static String getIncrementalVersion() {
        if (incrementalVersion != null) {
            return incrementalVersion;
        }

        incrementalVersion = execGetprop("getprop ro.build.version.incremental");

        return incrementalVersion;
    }

    public static String getDisplayId() {
        if (displayId != null) {
            return displayId;
        }

        displayId = execGetprop("getprop ro.build.display.id");
        return displayId;
    }

    public static String getOppoVersion() {
        if (oppoVersion != null) {
            return oppoVersion;
        }

        oppoVersion = execGetprop("getprop ro.build.version.opporom");
        return oppoVersion;
    }

    public static String getVivoDisplayId() {
        if (vivoDisplayId != null) {
            return vivoDisplayId;
        }

        vivoDisplayId = execGetprop("getprop ro.vivo.os.build.display.id");
        return vivoDisplayId;
    }

    public static String getEmuiVersion() {
        if (emuiVersion != null) {
            return emuiVersion;
        }

        emuiVersion = execGetprop("getprop ro.build.version.emui");
        return emuiVersion;
    }

    /**
     * Runtime.exec splits the command on whitespace and runs it as a child process. Only the first
     * output line is read, and an empty line or an IOException both give "UNKNOWN". The finally
     * block closes the reader and destroys the process even after the early returns.
     */
    public static String execGetprop(String cmd) {
        BufferedReader br = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(cmd);

            br = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

            String line = br.readLine();
            if (TextUtils.isEmpty(line)) {
                return SYSTEM_UNKNOWN;

            } else {
                return line;
            }

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (br != null) {
                try {
                    br.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return SYSTEM_UNKNOWN;
    }
}
