/*
 * Monitor switches and limits, read by the controller, the file observer and the native init.
 */
package com.zaltatro.fanxing.fxmonitor;

public class MonitorConfig {
    boolean crashMonitorEnabled = true;
    boolean shortTimeout = true;
    boolean anrEnabled = true;
    int dumpLevel = 5;
    int sampleCount = 5;
    int reportLimit = 5;
    boolean javaStackEnabled = false;
    boolean threadDumpEnabled = false;

}
