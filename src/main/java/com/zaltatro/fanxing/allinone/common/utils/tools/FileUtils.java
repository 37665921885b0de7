/*
 * Adds no members; the private constructor blocks instances and further subclasses.
 */
package com.zaltatro.fanxing.allinone.common.utils.tools;

/**
 * 文件工具的另一个名字，与 common.utils.file.FileUtils 相同
 */
public class FileUtils extends com.zaltatro.fanxing.allinone.common.utils.file.FileUtils {

    private FileUtils() {
    }
}
