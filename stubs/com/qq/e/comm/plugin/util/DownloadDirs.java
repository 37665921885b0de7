// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the folders of its
// plug-in core's downloads.
package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;

public class DownloadDirs {

    /** The app-download folder under the app's files; null before the SDK is initialised. */
    public static File getApkDir() {
        Context context = GDTADManager.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "gdt_apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
