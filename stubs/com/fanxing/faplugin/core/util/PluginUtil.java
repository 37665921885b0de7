// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core.util;

/**
 * Holds the framework's flag that the app clears before it installs a plug-in itself.
 */
public final class PluginUtil {

    private static volatile boolean sFlag = true;

    public static void setFlag(boolean flag) {
        sFlag = flag;
    }
}
