package com.zaltatro.fanxing.allinone.common.utils;

import java.io.File;

/**
 * 文件工具的另一个名字，与 common.utils.file.FileUtils 相同
 */
public class FileUtils extends com.zaltatro.fanxing.allinone.common.utils.file.FileUtils {

    private FileUtils() {
    }

    /**
     * After a zip was unpacked into dirPath: when the directory holds nothing but one directory
     * (the zip's own top folder), that folder's contents move up into dirPath.
     */
    public static void handleUnzippedDirectory(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        File[] children = dir.listFiles();
        if (children == null || children.length != 1 || !children[0].isDirectory()) {
            return;
        }
        File inner = children[0];
        File[] innerChildren = inner.listFiles();
        if (innerChildren != null) {
            for (File child : innerChildren) {
                child.renameTo(new File(dir, child.getName()));
            }
        }
        // Left behind only when a file of the folder's own name came up with the others.
        File[] rest = inner.listFiles();
        if (rest != null && rest.length == 0) {
            inner.delete();
        }
    }
}
