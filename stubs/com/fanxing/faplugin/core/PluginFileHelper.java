// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core;

import android.content.Context;

import com.fanxing.faplugin.core.entity.PluginInfo;

import java.io.File;

/**
 * Where installed plug-in files live: the app's "faplugin" folder.
 */
public final class PluginFileHelper {

    private static volatile File sDir;

    static void init(Context context) {
        sDir = context.getDir("faplugin", Context.MODE_PRIVATE);
    }

    static File getDir() {
        return sDir;
    }

    /**
     * The file a plug-in of this name and version is installed as; it may not exist. Before the
     * framework is set up there is no folder and the file is a bare name that does not exist.
     */
    public static File getLoadedFile(String name, String version) {
        String fileName = PluginInfo.makeInstalledFileName(name, version) + ".jar";
        File dir = sDir;
        return dir == null ? new File(fileName) : new File(dir, fileName);
    }
}
