package com.zaltatro.fanxing.allinone.base.famp.core;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;

/**
 * Carries the host's debug setting to the mini-program process: the host puts it in the service
 * intent, the mini-program process takes it over on init and drops it on release.
 */
public class FampCoreHelper {

    private static final String KEY_DEBUG_MODE = "mp_env_debug_mode";

    public static void fillServiceIntent(Intent intent) {
        if (intent != null) {
            intent.putExtra(KEY_DEBUG_MODE, MPEnv.getInstance().isDebugMode());
        }
    }

    public static void init(Context context, Intent intent) {
        if (intent != null) {
            boolean debug = intent.getBooleanExtra(KEY_DEBUG_MODE, false);
            MPEnv.getInstance().setDebugMode(debug);
            MPEnv.getInstance().setLogEnabled(debug);
        }
    }

    public static void release(Context context) {
        MPEnv.getInstance().setDebugMode(false);
        MPEnv.getInstance().setLogEnabled(false);
    }
}
