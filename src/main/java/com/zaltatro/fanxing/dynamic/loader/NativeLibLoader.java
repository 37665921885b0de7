/*
 * Loads a native library from the native-libs folder of a plugin that is already loaded. Returns
 * false when that plugin or its folder is not found.
 */
package com.zaltatro.fanxing.dynamic.loader;

import com.fanxing.faplugin.core.LoadedPluginManager;
import com.fanxing.faplugin.core.PluginParts;

import java.io.File;

public class NativeLibLoader {

    public static boolean loadNativeLibrary(FAPluginSO so) {
        PluginParts pluginParts = LoadedPluginManager.instance().lookupPlugin(so.getPlugin());

        if (pluginParts == null || pluginParts.pluginInfo == null) {
            return false;
        }

        File nativeLibsDir = pluginParts.pluginInfo.getNativeLibsDir();

        if (nativeLibsDir == null) {
            return false;
        }

        // The full path is the folder plus the library's file name. A failed load throws instead
        // of returning false.
        System.load(nativeLibsDir.getAbsolutePath() + File.separator + so.getName());

        return true;
    }
}
