// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the flag that tells
// the SDK it runs in a process of its own.
package com.qq.e.tg.cfg;

public class MultiProcessFlag {

    private static volatile boolean multiProcess;

    public static void setMultiProcess(boolean isMultiProcess) {
        multiProcess = isMultiProcess;
    }
}
