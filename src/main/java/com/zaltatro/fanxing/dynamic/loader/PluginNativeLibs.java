/*
 * Looks up a plugin already loaded by LoadedPluginManager and reports where its native libraries
 * were placed.
 */
package com.zaltatro.fanxing.dynamic.loader;

import com.fanxing.faplugin.core.LoadedPluginManager;
import com.fanxing.faplugin.core.PluginParts;

import java.io.File;

public class PluginNativeLibs {

    /**
     * 返回已加载插件的 native 库目录，插件未加载或无该目录时返回 null
     */
    public static String getNativeLibsDir(String pluginName) {
        LoadedPluginManager manager = LoadedPluginManager.instance();
        PluginParts parts = manager.lookupPlugin(pluginName);
        // Any missing link (the plugin, its info or the directory) yields null rather than an
        // exception.
        if (parts != null && parts.pluginInfo != null) {
            File libsDir = parts.pluginInfo.getNativeLibsDir();
            if (libsDir != null) {
                return libsDir.getAbsolutePath();
            }
        }
        return null;
    }
}
