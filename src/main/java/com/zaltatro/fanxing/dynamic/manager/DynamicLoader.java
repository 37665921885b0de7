/*
 * A singleton that forwards plug-in loads to PluginLoader. It wraps the caller's
 * DynamicLoadListener in a PluginLoadListener that relays each of the four callbacks unchanged.
 */
package com.zaltatro.fanxing.dynamic.manager;

import android.app.Activity;

import com.zaltatro.fanxing.dynamic.load.PluginLoadListener;
import com.zaltatro.fanxing.dynamic.load.PluginLoader;

/**
 * The p2p agent's name for the plug-in loader: it hands each load on to PluginLoader.
 */
public class DynamicLoader {

    /**
     * Created eagerly when the class loads.
     */
    private static final DynamicLoader INSTANCE = new DynamicLoader();

    private DynamicLoader() {
    }

    public static DynamicLoader getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity, String pluginName, boolean useCache, boolean mobileDownload, final DynamicLoadListener listener) {
        // A null listener stays null, so PluginLoader only logs the request. Otherwise the
        // plug-in's loaded state reaches the listener as onLoadSuccess or onLoadFail.
        PluginLoader.getInstance().load(activity, pluginName, useCache, mobileDownload, listener == null ? null : new PluginLoadListener() {
            @Override
            public void onLoadSuccess() {
                listener.onLoadSuccess();
            }

            @Override
            public void onLoadFail() {
                listener.onLoadFail();
            }

            @Override
            public void onDownloadSuccess() {
                listener.onDownloadSuccess();
            }

            @Override
            public void onDownloadFail() {
                listener.onDownloadFail();
            }
        });
    }
}
