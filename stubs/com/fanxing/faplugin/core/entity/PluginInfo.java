// Stand-in for the faplugin dynamic plug-in framework (com.fanxing.faplugin, not in the tree and not
// served by any registry): it keeps installed plug-in files in the app's plug-in folder and knows them
// by name; it loads no code from them.
package com.fanxing.faplugin.core.entity;

import java.io.File;

/**
 * One installed plug-in: its name, version, file, and the folder of its native libraries.
 */
public class PluginInfo {

    private final String name;
    private final String version;
    private final File file;

    public PluginInfo(String name, String version, File file) {
        this.name = name;
        this.version = version;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    /**
     * The folder beside the plug-in file that holds its native libraries, or null when it has none.
     */
    public File getNativeLibsDir() {
        File dir = new File(file.getParentFile(), file.getName() + "-libs");
        return dir.isDirectory() ? dir : null;
    }

    /**
     * The file name (without extension) a plug-in is installed under: its name, or the last part of
     * its url, with any character unsafe in a file name replaced, then its version.
     */
    public static String makeInstalledFileName(String nameOrUrl, String version) {
        String base = nameOrUrl == null ? "" : nameOrUrl;
        int query = base.indexOf('?');
        if (query >= 0) {
            base = base.substring(0, query);
        }
        int slash = base.lastIndexOf('/');
        if (slash >= 0) {
            base = base.substring(slash + 1);
        }
        return base.replaceAll("[^A-Za-z0-9._-]", "_") + "_" + (version == null ? "" : version.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    /**
     * Splits an installed file name made by makeInstalledFileName back into name and version.
     */
    public static PluginInfo fromInstalledFile(File file) {
        String fileName = file.getName();
        if (!fileName.endsWith(".jar")) {
            return null;
        }
        String base = fileName.substring(0, fileName.length() - 4);
        int sep = base.lastIndexOf('_');
        if (sep <= 0) {
            return null;
        }
        return new PluginInfo(base.substring(0, sep), base.substring(sep + 1), file);
    }
}
