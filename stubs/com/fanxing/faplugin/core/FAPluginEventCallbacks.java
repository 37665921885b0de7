// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core;

import android.content.Context;

import com.fanxing.faplugin.core.entity.PluginInfo;

/**
 * What the framework tells the app about installs and loads; each does nothing unless overridden.
 */
public class FAPluginEventCallbacks {

    public enum InstallResult {
        SUCCESS,
        FILE_NOT_FOUND,
        BAD_FILE
    }

    protected final Context context;

    public FAPluginEventCallbacks(Context context) {
        this.context = context;
    }

    public void onInstallFailed(String name, InstallResult result) {
    }

    public void onLoadFailed(PluginInfo info) {
    }
}
