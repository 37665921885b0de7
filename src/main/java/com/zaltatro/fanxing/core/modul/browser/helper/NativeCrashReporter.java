/*
 * Reports crash data in three ways. reportNativeCrash records an APM_WEB_NATIVE_CRASH sample,
 * initCrashSdk starts CrashSdk with the last opened URL and the process role, and
 * reportLastOpenUrl sends that URL over IPC with crashType 2.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.browser.h5.record.LastOpenUrlHolder;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;
import com.zaltatro.sdk.core.crash.CrashSdk;

public class NativeCrashReporter {

    public static void reportNativeCrash(String info, boolean isNativeCrash) {
        ApmDataEnum.APM_WEB_NATIVE_CRASH.startRate(false);
        // A null info is recorded as an empty string.
        ApmDataEnum.APM_WEB_NATIVE_CRASH.addParams("para", info == null ? "" : info);
        // true maps to "0" and false maps to "1".
        ApmDataEnum.APM_WEB_NATIVE_CRASH.addParams("para1", isNativeCrash ? "0" : "1");
        ApmDataEnum.APM_WEB_NATIVE_CRASH.end();
    }

    /**
     * 初始化CrashSdk
     */
    public static void initCrashSdk() {
        CrashSdk crashSdk = CrashSdk.getInstance();
        crashSdk.setLastOpenUrl(LastOpenUrlHolder.getLastOpenUrl());
        crashSdk.setMainProcess(ProcessUtils.isMainProcess());
        crashSdk.start();
    }

    /**
     * 上报lastOpenUrl给MainProcess
     */
    public static void reportLastOpenUrl() {
        String lastOpenUrl = LastOpenUrlHolder.getLastOpenUrl();
        // Uses the same route as WebCrashHandler.reportCrash and sends to the process named by the
        // package name, adding the URL to crashType 2.
        WebIpcClient.newRequest("web", "web/APM.postAPMTaskToMainProcess")
                .put("crashType", 2)
                .putString("last_open_url", lastOpenUrl)
                .send(AppContextHolder.getContext().getPackageName());
    }
}
