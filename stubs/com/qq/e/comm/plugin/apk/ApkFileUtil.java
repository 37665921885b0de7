// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): where a downloaded
// app file is kept.
package com.qq.e.comm.plugin.apk;

import java.io.File;

public class ApkFileUtil {

    /** The package name's ".apk" file in dir; null without a folder or a task. */
    public static File getApkFile(File dir, ApkDownloadTask task) {
        if (dir == null || task == null || task.getPackageName() == null) {
            return null;
        }
        return new File(dir, task.getPackageName() + ".apk");
    }
}
