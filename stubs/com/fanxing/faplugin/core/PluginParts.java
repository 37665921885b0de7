// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core;

import com.fanxing.faplugin.core.entity.PluginInfo;

/**
 * What the framework holds for a loaded plug-in.
 */
public class PluginParts {

    public final PluginInfo pluginInfo;

    public PluginParts(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }
}
