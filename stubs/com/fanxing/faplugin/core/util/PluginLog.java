// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core.util;

import android.util.Log;

/**
 * The framework's log; silent while PluginLogger is off.
 */
public final class PluginLog {

    public static void log(String tag, String msg) {
        if (PluginLogger.isEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (PluginLogger.isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
