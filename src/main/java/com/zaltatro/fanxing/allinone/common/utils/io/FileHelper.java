/*
 * Inherits the file utilities and adds three aliases: writeText writes UTF-8 text, while deleteDir
 * and delete remove trees recursively.
 */
package com.zaltatro.fanxing.allinone.common.utils.io;

/**
 * 文件工具的另一个名字，与 common.utils.file.FileUtils 相同
 */
public class FileHelper extends com.zaltatro.fanxing.allinone.common.utils.file.FileUtils {

    private FileHelper() {
    }

    public static boolean writeText(String path, String content) {
        return writeFile(path, content);
    }

    public static boolean deleteDir(String path) {
        return deleteDirectory(path);
    }

    public static boolean delete(java.io.File file) {
        return deleteFile(file);
    }
}
