// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core;

import android.content.Context;

import com.fanxing.faplugin.core.entity.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Sets the framework up: makes the plug-in folder and loads each plug-in installed there, telling
 * the callbacks about a file that cannot be read.
 */
public final class FAPluginManager {

    public static final FAPluginManager INSTANCE = new FAPluginManager();

    private PluginConfig mConfig;

    private FAPluginManager() {
    }

    public synchronized void init(Context context, PluginConfig config) {
        mConfig = config;
        PluginFileHelper.init(context);
        File[] files = PluginFileHelper.getDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            PluginInfo info = PluginInfo.fromInstalledFile(file);
            if (info == null) {
                continue;
            }
            if (readable(file)) {
                LoadedPluginManager.instance().put(info.getName(), new PluginParts(info));
            } else if (config != null && config.getEventCallbacks() != null) {
                config.getEventCallbacks().onLoadFailed(info);
            }
        }
    }

    private static boolean readable(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
