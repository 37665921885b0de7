package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.canvas.adapter.AdapterInitializer;
import com.qq.e.comm.plugin.listener.PluginInitializer;

/**
 * Hands the application context to the plugin's own components: the velen cache and the tangram
 * canvas adapters. Each initializer runs once, however often bind is called.
 */
public enum AppContextBinder {
    INSTANCE;

    public void bind(Context context) {
        PluginInitializer.getInstance().init(context);
        AdapterInitializer.getInstance().init(context, new AdapterInitializer.InitConfig());
    }
}
