/*
 * Only one directory level is searched, and subdirectories are skipped.
 */
package com.zaltatro.fanxing.allinone.common.utils.tools;

import android.text.TextUtils;
import java.io.File;

/**
 * 解析资源路径得到可用的图片文件：路径是图片文件时原样返回；是目录时取其中第一个 png/jpg/webp 文件；
 * 都不满足时返回 null。
 */
public final class PathHelper {
    private PathHelper() {
    }

    public static String resolveImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // Any regular file is returned as it stands, whatever its extension.
        if (file.isFile()) {
            return file.getAbsolutePath();
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                // Sorting by path makes the pick independent of listFiles order: with b.png and
                // a.jpg present, a.jpg is chosen.
                java.util.Arrays.sort(children);
                for (File child : children) {
                    // Lowercased with Locale.US so ".PNG" matches; ".jpeg" is accepted as well.
                    String name = child.getName().toLowerCase(java.util.Locale.US);
                    if (child.isFile() && (name.endsWith(".png") || name.endsWith(".jpg")
                            || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                        return child.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }
}
