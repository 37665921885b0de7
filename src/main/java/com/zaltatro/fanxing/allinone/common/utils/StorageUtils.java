/*
 * Alias of FileDeleteUtils that adds nothing; the private constructor blocks instantiation.
 */
package com.zaltatro.fanxing.allinone.common.utils;



/**
 * 存储目录工具的另一个名字，与 FileDeleteUtils 相同
 */
public class StorageUtils extends FileDeleteUtils {

    private StorageUtils() {
    }
}
