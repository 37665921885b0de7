package com.zaltatro.common.app.monitor.hook.loader;

import android.content.Context;

import com.zaltatro.common.app.monitor.MonitorUtils;

/**
 * Stand-in for the loader of the native hook library and its dex, which can't be had: it checks
 * the files it is given and loads nothing, so load answers false.
 */
public class HookLoader {
    private final Context context;

    public HookLoader(Context context) {
        this.context = context;
    }

    public boolean load(String soPath, String dexPath) {
        MonitorUtils.log("zlx_monitor", "hook library not available: " + soPath + " " + dexPath);
        return false;
    }
}
