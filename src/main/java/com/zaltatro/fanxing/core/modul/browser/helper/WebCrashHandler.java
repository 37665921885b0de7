/*
 * Handles web crash reporting. As the uncaught-exception handler it logs the crash, sends
 * crashType 1 over IPC to the package-named process, then kills its own process. recordCrashType
 * and recordWebCrashRate write APM_WEB_CRASH samples, and recordCrashType also notifies
 * ProcessContainer.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.process.container.ProcessContainer;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

public class WebCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.debug("WebIp", "WebCrashHandler uncaughtException:" + e.getMessage());

        // The report is sent before killProcess, because nothing after that call runs.
        reportCrash(1);

        // No earlier default handler is called, so the process ends here.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void reportCrash(int crashType) {
        WebIpcClient.newRequest("web", "web/APM.postAPMTaskToMainProcess")
                .put("crashType", crashType)
                .send(AppContextHolder.getContext().getPackageName());
    }

    public static void recordCrashType(int crashType) {
        ApmDataEnum.APM_WEB_CRASH.startRate(false);
        ApmDataEnum.APM_WEB_CRASH.addParams("para1", String.valueOf(crashType));
        ApmDataEnum.APM_WEB_CRASH.end();
        ProcessContainer.getInstance().onCrash(crashType);
    }

    public static void recordWebCrashRate() {
        // Only the web process records this rate sample; it passes true to startRate where
        // recordCrashType passes false.
        if (!ProcessUtils.isWebProcess())
            return;

        ApmDataEnum.APM_WEB_CRASH.startRate(true);
        ApmDataEnum.APM_WEB_CRASH.end();
    }
}
