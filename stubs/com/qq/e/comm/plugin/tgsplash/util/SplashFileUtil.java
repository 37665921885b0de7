// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): where its
// plug-in core keeps splash materials: a folder per placement under the app files, each file
// named by the md5 of its material name.
package com.qq.e.comm.plugin.tgsplash.util;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SplashFileUtil {

    /** Null before the SDK is initialised. */
    public static File getFile(String posId, String name) {
        Context context = GDTADManager.getInstance().getAppContext();
        if (context == null || posId == null || name == null) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), "gdt_splash"), posId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, md5(name));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
