/*
 * Process names that ProcessManager uses as keys in its process map; MAIN is also its current
 * process until init names another.
 */
package com.zaltatro.fanxing.allinone.base.process;

/**
 * Names of the app's processes.
 */
public final class ProcessNames {

    public static final String MAIN = "main";
    public static final String WEB = "web";
    public static final String CONFIG = "config";
    public static final String INIT_PROCESS = "init";
    public static final String PRELOAD_PROCESS = "preload";

    private ProcessNames() {
    }
}
