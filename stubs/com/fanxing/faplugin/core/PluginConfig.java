// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core;

public class PluginConfig {

    private FAPluginEventCallbacks eventCallbacks;

    public void setEventCallbacks(FAPluginEventCallbacks callbacks) {
        eventCallbacks = callbacks;
    }

    FAPluginEventCallbacks getEventCallbacks() {
        return eventCallbacks;
    }
}
