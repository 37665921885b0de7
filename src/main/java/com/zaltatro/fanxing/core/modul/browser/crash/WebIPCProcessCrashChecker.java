/*
 * Forwards a single static call to WebCrashHandler with no added checks; it holds no state and
 * cannot be instantiated.
 */
package com.zaltatro.fanxing.core.modul.browser.crash;

import com.zaltatro.fanxing.core.modul.browser.helper.WebCrashHandler;

/**
 * 网页进程的崩溃率统计，在 WebCrashHandler 之外的名字
 */
public final class WebIPCProcessCrashChecker {

    private WebIPCProcessCrashChecker() {
    }

    /** 在网页进程里记一次未崩溃的样本 */
    public static void recordWebCrashRate() {
        WebCrashHandler.recordWebCrashRate();
    }
}
