package com.zaltatro.fanxing.dynamic.load;

import android.app.Activity;

import com.fanxing.faplugin.core.LoadedPluginManager;
import com.fanxing.faplugin.core.util.PluginLog;

/**
 * Loads a dynamic plug-in by name through the plug-in framework. A plug-in that the framework has
 * loaded is reported at once; one that is not installed fails to load.
 */
public class PluginLoader {

    private PluginLoader() {
    }

    private static class SingletonHolder {
        private static final PluginLoader INSTANCE = new PluginLoader();
    }

    public static PluginLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isLoaded(String pluginName) {
        return LoadedPluginManager.instance().lookupPlugin(pluginName) != null;
    }

    public void load(Activity activity, String pluginName, boolean needDownload, boolean onlyWifi, PluginLoadListener listener) {
        boolean loaded = isLoaded(pluginName);
        PluginLog.log("PluginLoader", "load " + pluginName + " loaded:" + loaded + " needDownload:" + needDownload + " onlyWifi:" + onlyWifi);
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onLoadSuccess();
        } else {
            listener.onLoadFail();
        }
    }
}
