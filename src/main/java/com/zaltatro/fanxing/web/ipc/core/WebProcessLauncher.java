package com.zaltatro.fanxing.web.ipc.core;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.process.ProcessManager;
import com.zaltatro.fanxing.allinone.base.process.ProcessNames;

/**
 * Starts the web process ahead of its first request, so that requests to it find it running.
 */
public class WebProcessLauncher {
    private final Context context;

    private WebProcessLauncher(Context context) {
        this.context = context;
    }

    public static WebProcessLauncher with(Context context) {
        return new WebProcessLauncher(context);
    }

    /**
     * processName is the system process name, such as "com.zaltatro.fanxing.kucy:web".
     */
    public void preload(String processName) {
        if (processName == null) {
            return;
        }
        String name = processName.endsWith(":" + ProcessNames.WEB) ? ProcessNames.WEB : processName;
        ProcessManager.getInstance().startProcess(context, name);
    }
}
