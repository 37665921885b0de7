package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

/**
 * 应用与系统信息工具的另一个名字，与 PackageUtils 相同
 */
public class AppNameUtils extends PackageUtils {

    private AppNameUtils() {
    }

    /**
     * 当前进程名（主进程即包名，web 进程为 "包名:web"），AppEnv.getAppName 与 web IPC 用它区分进程
     */
    public static String getAppName(Context context) {
        return ProcessUtil.getProcessName(context);
    }
}
