/*
 * Loads the UmsAgent singleton when this class initializes, and installs the crash handler only
 * when FxConfig enables error logging.
 */
package com.zaltatro.umsagent;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;

public class UmsAgentLauncher {

    static{
        UmsAgent.getInstance();
    }

    public static void start(Context context) {
        if (FxConfig.isMsErrorLogEnabled()) {
            UmsAgent.getInstance().installCrashHandler(context);
        }
    }

}
