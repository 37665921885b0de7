// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-ins that have been loaded, by name.
 */
public final class LoadedPluginManager {

    private static final LoadedPluginManager sInstance = new LoadedPluginManager();

    private final Map<String, PluginParts> mPlugins = new HashMap<>();

    public static LoadedPluginManager instance() {
        return sInstance;
    }

    public synchronized PluginParts lookupPlugin(String name) {
        return name == null ? null : mPlugins.get(name);
    }

    synchronized void put(String name, PluginParts parts) {
        mPlugins.put(name, parts);
    }
}
