// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core;

import java.io.File;

public final class FAPluginUtils {

    /**
     * The installed file of the plug-in downloaded from this url at this version; it may not exist.
     */
    public static File getLoadedPluginFile(String url, String version) {
        return PluginFileHelper.getLoadedFile(url, version);
    }
}
